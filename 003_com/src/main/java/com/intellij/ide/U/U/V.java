/*
 * A subclass of u whose constructor takes a Uo and a U_ and keeps neither.
 */
package com.intellij.ide.U.U;

public class V extends u {
  public V(com.intellij.ide.U.g.Uo a0, com.intellij.ide.U.g.U_ a1) {
  }
}
