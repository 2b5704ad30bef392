/*
 * Provides a static message lookup that returns null whatever key, text or arguments it receives.
 */
package com.intellij.ide.editorbanner;

public class SessionBundle {
  public static java.lang.String message(long a0, java.lang.String a1, java.lang.Object[] a2) {
    return null;
  }
}
