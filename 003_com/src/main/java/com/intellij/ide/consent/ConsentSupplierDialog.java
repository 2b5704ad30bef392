package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The dialog asking for one consent, titled; its form is filled through hidden keys (none here). */
public class ConsentSupplierDialog extends DialogWrapper {
  public ConsentSupplierDialog(String title, Consent consent, long key) {
    super(true);
    setTitle(title);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
