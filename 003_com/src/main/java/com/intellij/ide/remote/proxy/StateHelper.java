package com.intellij.ide.remote.proxy;

public class StateHelper {
  public StateHelper(long a0, com.intellij.ide.consent2.ActionContext a1) {
  }
  public java.lang.String[] guard() {
    return null;
  }
}
