package com.intellij.ide.editorbanner;

public class W<T> {
  public W(long a0, Object a1) {
  }
  public void setLayout(java.awt.BorderLayout a0) {
  }
  public void setBorder(javax.swing.border.Border a0) {
  }
  public com.intellij.ide.U.L[] U() {
    return null;
  }
  public void removeAll() {
  }
  public void add(javax.swing.JComponent a0, java.lang.String a1) {
  }
  public void revalidate() {
  }
  public void repaint() {
  }
  public com.intellij.util.ui.JBEmptyBorder emptyTop(int a0) {
    return null;
  }
}
