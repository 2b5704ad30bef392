/*
 * getEmail and getActiveHandle always return null, and contains always returns false.
 */
package com.intellij.ide.consent2;

public class Session {
  public Object getEmail(int a0, com.intellij.ide.consent.Handle a1, long a2) {
    return null;
  }
  public Object getActiveHandle(long a0) {
    return null;
  }
  public boolean contains(long a0, com.intellij.ide.consent.Handle a1) {
    return false;
  }
}
