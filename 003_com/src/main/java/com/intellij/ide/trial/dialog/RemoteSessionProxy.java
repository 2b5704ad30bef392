/*
 * A class whose constructor accepts a host, a session, a key and a handle but stores none of them.
 */
package com.intellij.ide.trial.dialog;

public class RemoteSessionProxy {
  public RemoteSessionProxy(com.intellij.ide.consent.DialogHost a0, com.intellij.ide.consent2.Session a1, long a2, com.intellij.ide.trial.Handle a3) {
  }
}
