package com.intellij.ide.U.o.U;

public class A {
  public A(com.intellij.ide.U.o.U.E a0, java.lang.String a1) {
  }
}
