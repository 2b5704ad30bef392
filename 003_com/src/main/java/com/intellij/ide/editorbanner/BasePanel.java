package com.intellij.ide.editorbanner;

/** Base of the consent dialog's panels: a Swing panel over the dialog's model. */
public abstract class BasePanel<T> extends javax.swing.JPanel {
  final T context;

  public BasePanel(com.intellij.ide.consent2.ActionContext kind, long key, T context) {
    this.context = context;
  }

  abstract void updateState(long key);

  void refresh(long key) {
  }

  public javax.swing.JButton button(java.lang.String text, long key) {
    return new javax.swing.JButton(text);
  }
}
