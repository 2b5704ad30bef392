package com.intellij.ide.trial;

public class TrialFlags {
  public static int isEnabled() {
    throw new UnsupportedOperationException();
  }
}
