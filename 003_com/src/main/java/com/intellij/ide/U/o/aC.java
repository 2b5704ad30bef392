/*
 * A subclass of UR whose constructor keeps none of its five arguments.
 */
package com.intellij.ide.U.o;

public class aC extends com.intellij.ide.U.g.UR {
  public aC(com.intellij.ide.U.g.UA a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.util.List a4) {
  }
}
