package com.intellij.ide.consent2;

public class Session {
  public Object getEmail(int a0, com.intellij.ide.consent.Handle a1, long a2) {
    throw new UnsupportedOperationException();
  }
  public Object getActiveHandle(long a0) {
    throw new UnsupportedOperationException();
  }
  public boolean contains(long a0, com.intellij.ide.consent.Handle a1) {
    throw new UnsupportedOperationException();
  }
}
