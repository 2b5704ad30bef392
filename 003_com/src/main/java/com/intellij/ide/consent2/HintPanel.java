package com.intellij.ide.consent2;

public class HintPanel {
  public HintPanel(long a0, com.intellij.ide.remote.proxy.DialogContext a1) {
  }
  public void setVisible(boolean a0) {
  }
}
