package com.intellij.ide.remote;

public class Guard {
  public static Object flag() {
    throw new UnsupportedOperationException();
  }
  public static com.intellij.ide.remote.Step[] steps() {
    throw new UnsupportedOperationException();
  }
}
