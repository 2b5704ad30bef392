package com.intellij.ide.editorbanner;

public class BasePanel2<T> {
  public com.intellij.ide.session.Guard[] currentGuards() {
    return null;
  }
  public void setLayout(java.awt.CardLayout a0) {
  }
  public Object name() {
    return null;
  }
  public Object add(java.lang.String a0, javax.swing.JComponent a1) {
    return null;
  }
  public Object ordinal() {
    return null;
  }
  public BasePanel2(int a0, com.intellij.ide.remote.proxy.CardHost a1, long a2) {
  }
  public static com.intellij.ide.licensing.Guard[] getGuards() {
    return null;
  }
  public static com.intellij.ide.collab.Guard[] guards() {
    return null;
  }
}
