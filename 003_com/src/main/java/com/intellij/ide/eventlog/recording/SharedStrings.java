package com.intellij.ide.eventlog.recording;

public class SharedStrings {
  public static java.lang.String[] get() {
    throw new UnsupportedOperationException();
  }
  public static void set(java.lang.String[] a0) {
  }
}
