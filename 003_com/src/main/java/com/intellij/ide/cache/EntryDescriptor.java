package com.intellij.ide.cache;

/** Describes a cache entry by name and key. */
public class EntryDescriptor {
  private final String name;
  private final long key;

  public EntryDescriptor(int keyHigh, String name, long keyLow) {
    this.name = name;
    this.key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
  }
}
