package com.intellij.shared.data;

public class CachedAsset {
}
