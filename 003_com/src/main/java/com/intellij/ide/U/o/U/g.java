/*
 * No fields; its constructor takes two strings, an icon and a long.
 */
package com.intellij.ide.U.o.U;

public class g {
  public g(java.lang.String a0, long a1, javax.swing.Icon a2, java.lang.String a3) {
  }
}
