/*
 * A window listener that turns the closing of the window into the dialog's cancel action.
 */
package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the consent dialog's window cancels the dialog. */
public class DialogFormCloseListener extends WindowAdapter {
  private final DialogWrapper dialog;

  public DialogFormCloseListener(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent event) {
    // Passes the closing event on, so the dialog runs its cancel path exactly as its own cancel
    // would.
    dialog.doCancelAction(event);
  }
}
