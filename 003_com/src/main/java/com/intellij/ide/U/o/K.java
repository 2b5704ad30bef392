/*
 * Its constructor accepts four arguments and stores none of them.
 */
package com.intellij.ide.U.o;

public class K {
  public K(Object a0, com.intellij.ide.U.o.aI a1, long a2, Object a3) {
  }
}
