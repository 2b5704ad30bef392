package com.intellij.ide.editorbanner;

public class u {
  public u(com.intellij.ide.editorbanner.R a0, javax.swing.JSeparator a1, javax.swing.JSeparator a2, javax.swing.JScrollPane a3, com.intellij.util.ui.JBEmptyBorder a4, javax.swing.JComponent a5) {
  }
}
