package com.intellij.accounts.cache;

public class CachedAsset {
}
