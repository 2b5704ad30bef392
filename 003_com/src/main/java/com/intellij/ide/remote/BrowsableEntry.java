/*
 * A class whose nine-argument constructor accepts strings, longs and an int but stores none of
 * them.
 */
package com.intellij.ide.remote;

public class BrowsableEntry {
  public BrowsableEntry(java.lang.String a0, long a1, java.lang.String a2, java.lang.String a3, int a4, java.lang.String a5, long a6, java.lang.String a7, java.lang.String a8) {
  }
}
