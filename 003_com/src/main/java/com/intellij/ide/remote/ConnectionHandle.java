package com.intellij.ide.remote;

public class ConnectionHandle {
  public ConnectionHandle(long a0, com.intellij.ide.licensing.Handle a1, java.lang.String a2, int a3) {
  }
}
