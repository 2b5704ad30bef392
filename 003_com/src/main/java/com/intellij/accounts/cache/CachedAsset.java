package com.intellij.accounts.cache;

/** A cached account/licence asset (only tested for and cast to). */
public interface CachedAsset {
}
