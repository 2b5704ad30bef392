package com.intellij.ide.consent2;

public class MessageDialog {
  public MessageDialog(java.lang.String a0, long a1) {
  }
}
