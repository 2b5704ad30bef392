package com.intellij.ide.consent2;

public class ActionContext {
  public Object ordinal() {
    throw new UnsupportedOperationException();
  }
}
