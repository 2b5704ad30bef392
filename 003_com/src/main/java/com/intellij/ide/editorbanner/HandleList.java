package com.intellij.ide.editorbanner;

public class HandleList {
  public HandleList(javax.swing.DefaultListModel a0, long a1, com.intellij.ide.consent2.Session a2) {
  }
}
