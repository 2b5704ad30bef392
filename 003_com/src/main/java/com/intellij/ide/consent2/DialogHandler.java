package com.intellij.ide.consent2;

/** Shows the consent dialogs of an account session. */
public interface DialogHandler {
  void showDialog(Session session, long key);
}
