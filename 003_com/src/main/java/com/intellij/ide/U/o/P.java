/*
 * Its constructor accepts two strings and stores neither of them.
 */
package com.intellij.ide.U.o;

public class P {
  public P(java.lang.String a0, java.lang.String a1) {
  }
}
