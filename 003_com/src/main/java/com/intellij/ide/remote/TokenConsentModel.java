package com.intellij.ide.remote;

public class TokenConsentModel {
  public TokenConsentModel(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5) {
  }
}
