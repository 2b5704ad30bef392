/*
 * The constructor ignores its two strings and its key, and both getGuards and getMessage return
 * null.
 */
package com.intellij.ide.licensing;

public class CacheMissException {
  public CacheMissException(java.lang.String a0, java.lang.String a1, long a2) {
  }
  public com.intellij.ide.licensing.Guard[] getGuards() {
    return null;
  }
  public java.lang.String getMessage() {
    return null;
  }
}
