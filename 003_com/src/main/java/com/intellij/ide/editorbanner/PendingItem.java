package com.intellij.ide.editorbanner;

public class PendingItem<T> {
  public PendingItem(long a0, com.intellij.ide.remote.proxy.Entry a1) {
  }
  public void setLayout(java.awt.BorderLayout a0) {
  }
  public com.intellij.util.ui.JBFont JBFont;
  public Object add(javax.swing.JLabel a0, java.lang.String a1) {
    return null;
  }
  public com.intellij.ide.remote.Guard[] current() {
    return null;
  }
  public Object ordinal() {
    return null;
  }
  public Object html() {
    return null;
  }
  public Object JBInsets;
  public void revalidate() {
  }
  public void repaint() {
  }
  public Object regular() {
    return null;
  }
  public Object addAction(java.lang.String a0, Object a1) {
    return null;
  }
  public Object setCloseAction(Object a0) {
    return null;
  }
  public void showCloseButton(boolean a0) {
  }
  public Object isAnnouncingAvailable() {
    return null;
  }
  public Object create(Object a0) {
    return null;
  }
  public void announce(com.intellij.ui.InlineBanner a0, java.lang.String a1, boolean a2) {
  }
}
