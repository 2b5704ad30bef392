/*
 * A subclass of k whose constructor keeps none of its three arguments.
 */
package com.intellij.ide.U.g;

public class a2 extends com.intellij.ide.U.k {
  public a2(com.intellij.ide.U.I a0, com.intellij.ide.U.g.B a1, long a2) {
  }
}
