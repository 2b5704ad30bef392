package com.intellij.ide.editorbanner;

public class FieldChangeListener {
  public FieldChangeListener(com.intellij.ide.editorbanner.JoinSessionPanel a0) {
  }
}
