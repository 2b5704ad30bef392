package com.intellij.ide.remote;

public class CacheStepRegistry {
  public com.intellij.ide.licensing.Guard[] flowGuards() {
    throw new UnsupportedOperationException();
  }
  public static com.intellij.ide.remote.Guard[] guards() {
    throw new UnsupportedOperationException();
  }
  public static com.intellij.ide.licensing.Guard[] getGuards() {
    throw new UnsupportedOperationException();
  }
}
