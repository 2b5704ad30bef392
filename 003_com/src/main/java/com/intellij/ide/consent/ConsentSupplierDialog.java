package com.intellij.ide.consent;

public class ConsentSupplierDialog {
  public ConsentSupplierDialog(java.lang.String a0, com.intellij.ide.gdpr.Consent a1, long a2) {
  }
}
