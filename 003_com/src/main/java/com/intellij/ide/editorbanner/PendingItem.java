package com.intellij.ide.editorbanner;

public class PendingItem<T> {
  public PendingItem(long a0, com.intellij.ide.remote.proxy.Entry a1) {
  }
  public void setLayout(java.awt.BorderLayout a0) {
  }
  public com.intellij.util.ui.JBFont JBFont;
  public Object add(javax.swing.JLabel a0, java.lang.String a1) {
    throw new UnsupportedOperationException();
  }
  public com.intellij.ide.remote.Guard[] current() {
    throw new UnsupportedOperationException();
  }
  public Object ordinal() {
    throw new UnsupportedOperationException();
  }
  public Object html() {
    throw new UnsupportedOperationException();
  }
  public Object JBInsets;
  public void revalidate() {
  }
  public void repaint() {
  }
  public Object regular() {
    throw new UnsupportedOperationException();
  }
  public Object addAction(java.lang.String a0, Object a1) {
    throw new UnsupportedOperationException();
  }
  public Object setCloseAction(Object a0) {
    throw new UnsupportedOperationException();
  }
  public void showCloseButton(boolean a0) {
  }
  public Object isAnnouncingAvailable() {
    throw new UnsupportedOperationException();
  }
  public Object create(Object a0) {
    throw new UnsupportedOperationException();
  }
  public void announce(com.intellij.ui.InlineBanner a0, java.lang.String a1, boolean a2) {
  }
}
