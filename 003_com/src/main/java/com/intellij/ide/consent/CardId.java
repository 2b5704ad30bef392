package com.intellij.ide.consent;

public class CardId {
  public Object ordinal() {
    return null;
  }
  public static java.lang.String[] state() {
    return null;
  }
}
