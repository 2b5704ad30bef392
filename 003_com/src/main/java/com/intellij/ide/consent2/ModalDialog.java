package com.intellij.ide.consent2;

public class ModalDialog {
  public ModalDialog(com.intellij.ide.consent2.Session a0, long a1) {
  }
  public boolean getExitCode() {
    return false;
  }
  public void pack() {
  }
  public java.awt.Dimension getSize() {
    return null;
  }
  public void setSize(int a0, int a1) {
  }
  public void setModal(boolean a0) {
  }
  public void setResizable(boolean a0) {
  }
}
