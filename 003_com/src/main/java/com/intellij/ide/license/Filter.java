package com.intellij.ide.license;

/** Accepts or rejects a cached object (FileCacheEntry.createFilter). */
@FunctionalInterface
public interface Filter {
  boolean accept(Object obj);
}
