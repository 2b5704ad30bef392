package com.intellij.ide.U.o;

public class D {
  public D(java.lang.Runnable a0) {
  }
}
