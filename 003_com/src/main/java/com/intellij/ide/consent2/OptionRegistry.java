package com.intellij.ide.consent2;

public class OptionRegistry {
  public static com.intellij.ide.consent.Guard[] guards() {
    throw new UnsupportedOperationException();
  }
  public static com.intellij.ide.remote.Option[] current() {
    throw new UnsupportedOperationException();
  }
}
