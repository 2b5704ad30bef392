package com.intellij.ide.remote;

public class Guard {
  public static Object flag() {
    return null;
  }
  public static com.intellij.ide.remote.Step[] steps() {
    return null;
  }
}
