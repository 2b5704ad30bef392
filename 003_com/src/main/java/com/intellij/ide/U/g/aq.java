package com.intellij.ide.U.g;

public class aq {
  public aq(com.intellij.ide.U.I a0, long a1) {
  }
}
