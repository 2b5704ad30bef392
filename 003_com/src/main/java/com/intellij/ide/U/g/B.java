/*
 * Its static method a() always returns null rather than an array.
 */
package com.intellij.ide.U.g;

public class B {
  public static com.intellij.ide.U.L[] a() {
    return null;
  }
}
