package com.intellij.ide.U.o.U;

public class P {
  public P(com.intellij.ide.U.o.U.E a0, java.lang.String a1) {
  }
}
