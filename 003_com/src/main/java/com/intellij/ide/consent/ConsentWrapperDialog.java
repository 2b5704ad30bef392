package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The consent dialog of a host origin, titled; its form is filled through hidden keys (none here). */
public class ConsentWrapperDialog extends DialogWrapper {
  public ConsentWrapperDialog(DialogHost host, int keyHigh, ConsentOrigin origin, String title, long keyLow) {
    super(true);
    setTitle(title);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
