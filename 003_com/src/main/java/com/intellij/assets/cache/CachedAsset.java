package com.intellij.assets.cache;

public class CachedAsset {
}
