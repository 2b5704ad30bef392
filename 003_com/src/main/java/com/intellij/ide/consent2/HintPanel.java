package com.intellij.ide.consent2;

import javax.swing.JPanel;

/** The onboarding dialog's hint row; filled through hidden keys (none here). */
public class HintPanel extends JPanel {
  public HintPanel(long key, com.intellij.ide.remote.proxy.DialogContext context) {
  }
}
