package com.intellij.ide.consent;

public class CardId {
  public Object ordinal() {
    throw new UnsupportedOperationException();
  }
  public static java.lang.String[] state() {
    throw new UnsupportedOperationException();
  }
}
