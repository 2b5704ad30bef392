package com.intellij.ide.editorbanner;

/** Base of the banner's card and join panels: a Swing panel bound to the host object it shows. */
public class BasePanel2<T> extends javax.swing.JPanel {
  public static com.intellij.ide.session.Guard[] currentGuards() {
    return null;
  }
  public BasePanel2(int a0, T a1, long a2) {
  }
  void initialize(long key) {
  }
  void onClear(long key) {
  }
  public static com.intellij.ide.licensing.Guard[] getGuards() {
    return null;
  }
  public static com.intellij.ide.collab.Guard[] guards() {
    return null;
  }
}
