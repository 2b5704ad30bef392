package com.intellij.ide.consent;

public class DialogFormCloseListener {
  public DialogFormCloseListener(com.intellij.openapi.ui.DialogWrapper a0) {
  }
}
