package com.intellij.ide.remote;

public class CacheStepRegistry {
  public static com.intellij.ide.licensing.Guard[] flowGuards() {
    return null;
  }
  public static com.intellij.ide.remote.Guard[] guards() {
    return null;
  }
  public static com.intellij.ide.licensing.Guard[] getGuards() {
    return null;
  }
}
