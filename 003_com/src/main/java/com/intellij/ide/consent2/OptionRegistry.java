/*
 * Both of its static methods always return null rather than arrays.
 */
package com.intellij.ide.consent2;

public class OptionRegistry {
  public static com.intellij.ide.consent.Guard[] guards() {
    return null;
  }
  public static com.intellij.ide.remote.Option[] current() {
    return null;
  }
}
