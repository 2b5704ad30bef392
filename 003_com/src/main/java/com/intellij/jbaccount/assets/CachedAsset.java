package com.intellij.jbaccount.assets;

public class CachedAsset {
}
