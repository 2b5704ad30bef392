package com.intellij.ide.consent2;

import com.intellij.openapi.Disposable;

import javax.swing.JPanel;

/** The consent dialog's form for an account session; filled through hidden keys (none here). */
public class ConsentPanel extends JPanel implements Disposable {
  public ConsentPanel(Session session, long key, ConsentDialog dialog) {
  }

  @Override
  public void dispose() {
  }
}
