package com.intellij.ide.license;

public interface CacheEntry {
  int[] state();
}
