package com.intellij.ide.consent;

public class ConsentWrapperDialog {
  public ConsentWrapperDialog(com.intellij.ide.consent.DialogHost a0, int a1, com.intellij.ide.consent.ConsentOrigin a2, java.lang.String a3, long a4) {
  }
}
