package com.intellij.ide.U.g;

public class aq extends com.intellij.ide.U.k {
  public aq(com.intellij.ide.U.I a0, long a1) {
  }
}
