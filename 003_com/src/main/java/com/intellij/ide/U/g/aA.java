/*
 * A subclass of k whose constructor keeps none of its three arguments.
 */
package com.intellij.ide.U.g;

public class aA extends com.intellij.ide.U.k {
  public aA(com.intellij.ide.U.g.B a0, long a1, com.intellij.ide.U.I a2) {
  }
}
