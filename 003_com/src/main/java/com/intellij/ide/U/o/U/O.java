/*
 * Both constructors discard their arguments, so no instance holds any state.
 */
package com.intellij.ide.U.o.U;

public class O {
  public O(com.intellij.ide.U.g.a2 a0, com.intellij.ide.U.g.UD a1) {
  }
  public O(com.intellij.ide.U.g.aA a0, Object a1) {
  }
}
