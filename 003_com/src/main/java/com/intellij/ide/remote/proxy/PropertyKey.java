/*
 * Its static guard method always returns null instead of a string array.
 */
package com.intellij.ide.remote.proxy;

public class PropertyKey {
  public static java.lang.String[] guard() {
    return null;
  }
}
