package com.intellij.ide.remote.proxy;

public class KeyHolder<T> {
  public static java.lang.String[] markers() {
    throw new UnsupportedOperationException();
  }
  public static java.lang.String[] flags() {
    throw new UnsupportedOperationException();
  }
  public static void setFlags(java.lang.String[] a0) {
  }
}
