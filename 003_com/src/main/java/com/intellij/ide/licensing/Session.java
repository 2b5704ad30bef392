package com.intellij.ide.licensing;

public class Session {
  public Session(com.intellij.ide.licensing.Handle a0, long a1) {
  }
}
