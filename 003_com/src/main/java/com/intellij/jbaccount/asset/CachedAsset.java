package com.intellij.jbaccount.asset;

/** A cached account/licence asset (only tested for and cast to). */
public interface CachedAsset {
}
