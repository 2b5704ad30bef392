/*
 * Its constructor accepts an int, a long and a String, and keeps none.
 */
package com.intellij.ide.U.g;

public class ao {
  public ao(int a0, long a1, java.lang.String a2) {
  }
}
