package com.intellij.ide.U.o.U;

/**
 * Its constructor keeps nothing, and U() always returns null.
 */
public class S {
  public S(Object a0, com.intellij.ide.U.o.aI a1, long a2, Object a3, com.intellij.ide.U.o.a2 a4) {
  }
  public java.lang.String[] U() {
    return null;
  }
}
