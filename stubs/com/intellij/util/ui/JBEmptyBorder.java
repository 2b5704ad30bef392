// Stand-in for the IDE platform's empty border: only the members the project calls.
package com.intellij.util.ui;

public class JBEmptyBorder extends javax.swing.border.EmptyBorder {
  public JBEmptyBorder(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }

  public JBEmptyBorder(java.awt.Insets insets) {
    super(insets);
  }
}
