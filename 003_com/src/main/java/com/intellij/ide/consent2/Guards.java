/*
 * Its static current() method always returns null rather than an array.
 */
package com.intellij.ide.consent2;

public class Guards {
  public static com.intellij.ide.consent.Guard[] current() {
    return null;
  }
}
