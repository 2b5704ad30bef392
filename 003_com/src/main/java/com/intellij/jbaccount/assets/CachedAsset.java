package com.intellij.jbaccount.assets;

/** A cached account/licence asset (only tested for and cast to). */
public interface CachedAsset {
}
