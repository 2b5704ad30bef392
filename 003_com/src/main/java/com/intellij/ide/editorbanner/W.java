package com.intellij.ide.editorbanner;

/** Base of the banner panels: a Swing panel bound to the host object it shows. */
public class W<T> extends javax.swing.JPanel {
  public W(long a0, Object a1) {
  }
  public com.intellij.ide.U.L[] U() {
    return null;
  }
  void o(long key) {
  }
}
