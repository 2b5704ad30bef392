package com.intellij.ide.consent2;

public interface DialogHost {
  void setOKButtonText(java.lang.String a0);
  Object getCancelAction();
  Object createDefaultBorder();
  void setAutoAdjustable(boolean a0);
  Object getContentPane();
  Object JBColor = null;
  void editConfigurable(javax.swing.JComponent a0);
}
