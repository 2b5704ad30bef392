/*
 * Its constructor accepts a registry and a handle, and keeps neither.
 */
package com.intellij.ide.collab.consent;

public class HandleSession {
  public HandleSession(com.intellij.ide.collab.consent.OptionRegistry a0, com.intellij.ide.remote.ConsentHandle a1) {
  }
}
