// Stand-in for the IDE platform's inline banner: only the members the project calls.
package com.intellij.ui;

public class InlineBanner extends javax.swing.JPanel {
  public Object addAction(java.lang.String a0, Object a1) {
    throw new UnsupportedOperationException();
  }
  public Object setCloseAction(Object a0) {
    throw new UnsupportedOperationException();
  }
  public void showCloseButton(boolean a0) {
  }
}
