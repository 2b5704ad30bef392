package com.intellij.shared.data;

/** A cached account/licence asset (only tested for and cast to). */
public interface CachedAsset {
}
