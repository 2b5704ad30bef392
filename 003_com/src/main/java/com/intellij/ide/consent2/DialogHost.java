package com.intellij.ide.consent2;

import javax.swing.JButton;

/** The consent dialog as its panel drives it. */
public interface DialogHost {
  void showDialog(long key);

  void setReady(boolean initialized, long key);

  void setMessage(String message, long key);

  JButton getOkButton();
}
