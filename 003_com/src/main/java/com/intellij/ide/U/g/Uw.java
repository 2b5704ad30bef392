/*
 * Its constructor accepts four arguments and stores none of them.
 */
package com.intellij.ide.U.g;

public class Uw {
  public Uw(com.intellij.ide.U.o.aq a0, Object a1, java.util.List a2, long a3) {
  }
}
