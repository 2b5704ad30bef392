package com.intellij.ide.editorbanner;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Listens to JoinSessionPanel's input field; what a change does to the panel is reached only through hidden keys. */
public class FieldChangeListener implements DocumentListener {
  public FieldChangeListener(JoinSessionPanel panel) {
  }
  @Override
  public void insertUpdate(DocumentEvent event) {
  }
  @Override
  public void removeUpdate(DocumentEvent event) {
  }
  @Override
  public void changedUpdate(DocumentEvent event) {
  }
}
