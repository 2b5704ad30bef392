package com.intellij.ide.editorbanner;

public class BasePanel2<T> {
  public com.intellij.ide.session.Guard[] currentGuards() {
    throw new UnsupportedOperationException();
  }
  public void setLayout(java.awt.CardLayout a0) {
  }
  public Object name() {
    throw new UnsupportedOperationException();
  }
  public Object add(java.lang.String a0, javax.swing.JComponent a1) {
    throw new UnsupportedOperationException();
  }
  public Object ordinal() {
    throw new UnsupportedOperationException();
  }
  public BasePanel2(int a0, com.intellij.ide.remote.proxy.CardHost a1, long a2) {
  }
  public static com.intellij.ide.licensing.Guard[] getGuards() {
    throw new UnsupportedOperationException();
  }
  public static com.intellij.ide.collab.Guard[] guards() {
    throw new UnsupportedOperationException();
  }
}
