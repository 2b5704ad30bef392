package com.intellij.ide.eventlog;

public class Guard {
  public static int isActive() {
    throw new UnsupportedOperationException();
  }
}
