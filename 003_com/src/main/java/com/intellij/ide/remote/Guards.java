/*
 * Offers one static lookup, current, which returns null instead of an array.
 */
package com.intellij.ide.remote;

public class Guards {
  public static com.intellij.ide.account.Guard[] current() {
    return null;
  }
}
