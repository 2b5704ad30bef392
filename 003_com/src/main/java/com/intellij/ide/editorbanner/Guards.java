/*
 * Offers one static lookup, current, which returns null instead of an array, so callers must
 * handle null.
 */
package com.intellij.ide.editorbanner;

public class Guards {
  public static com.intellij.ide.remote.Guard[] current() {
    return null;
  }
}
