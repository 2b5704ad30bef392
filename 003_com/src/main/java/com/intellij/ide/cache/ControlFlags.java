package com.intellij.ide.cache;

public class ControlFlags {
  public static int[] state() {
    throw new UnsupportedOperationException();
  }
}
