package com.intellij.ide.U.o.U;

public class av {
  public av(com.intellij.ide.U.o.U.E a0, java.lang.String a1) {
  }
}
