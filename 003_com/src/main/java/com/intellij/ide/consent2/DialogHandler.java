package com.intellij.ide.consent2;

public interface DialogHandler {
  com.intellij.ide.consent.Guard[] guards();
  boolean getExitCode();
  void pack();
  java.awt.Dimension getSize();
  void setSize(int a0, int a1);
  void setModal(boolean a0);
  void setResizable(boolean a0);
  java.awt.Dimension getPreferredSize();
  Object getWindow();
  void show();
}
