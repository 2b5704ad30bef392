/*
 * A dialog whose center shows the given message as a single label.
 */
package com.intellij.ide.consent2;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** A dialog showing one message. */
public class MessageDialog extends DialogWrapper {
  private final String message;

  public MessageDialog(String message, long key) {
    super(true);
    // The message must be stored before init(), because init() calls createCenterPanel, which
    // reads it.
    this.message = message;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(message);
  }
}
