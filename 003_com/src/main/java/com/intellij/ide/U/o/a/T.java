/*
 * Its constructor accepts a long and an ak, and keeps neither.
 */
package com.intellij.ide.U.o.a;

public class T {
  public T(long a0, com.intellij.ide.U.o.ak a1) {
  }
}
