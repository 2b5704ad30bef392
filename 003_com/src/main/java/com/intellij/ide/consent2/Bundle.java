package com.intellij.ide.consent2;

public class Bundle {
  public static Object message(long a0, java.lang.String a1, java.lang.Object[] a2) {
    return null;
  }
}
