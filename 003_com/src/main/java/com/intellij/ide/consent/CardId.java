package com.intellij.ide.consent;

/** The consent cards; its constants are reached only through hidden keys. */
public enum CardId {
  ;
  public static java.lang.String[] state() {
    return null;
  }
}
