/*
 * A subclass of k whose constructor keeps none of its four arguments.
 */
package com.intellij.ide.U.g;

public class aS extends com.intellij.ide.U.k {
  public aS(com.intellij.ide.U.I a0, int a1, com.intellij.ide.U.g.B a2, long a3) {
  }
}
