package com.intellij.jbaccount.asset;

public class CachedAsset {
}
