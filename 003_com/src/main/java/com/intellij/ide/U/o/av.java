/*
 * Its constructor accepts a Consumer and a Runnable, and keeps neither.
 */
package com.intellij.ide.U.o;

public class av {
  public av(java.util.function.Consumer a0, java.lang.Runnable a1) {
  }
}
