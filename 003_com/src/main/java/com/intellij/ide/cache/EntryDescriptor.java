package com.intellij.ide.cache;

public class EntryDescriptor {
  public EntryDescriptor(int a0, java.lang.String a1, long a2) {
  }
}
