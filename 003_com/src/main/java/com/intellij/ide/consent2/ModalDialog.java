package com.intellij.ide.consent2;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The modal consent dialog of an account session; its form is filled through hidden keys (none here). */
public class ModalDialog extends DialogWrapper {
  public ModalDialog(Session session, long key) {
    super(true);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
