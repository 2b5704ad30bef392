package com.intellij.assets.cache;

/** A cached account/licence asset (only tested for and cast to). */
public interface CachedAsset {
}
