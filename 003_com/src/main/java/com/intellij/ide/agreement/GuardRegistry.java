/*
 * Its static guards() method always returns null rather than an array.
 */
package com.intellij.ide.agreement;

public class GuardRegistry {
  public static com.intellij.ide.guard.Guard[] guards() {
    return null;
  }
}
