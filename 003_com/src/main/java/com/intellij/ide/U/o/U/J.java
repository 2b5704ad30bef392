/*
 * An unchecked exception whose constructor drops its arguments, so getMessage returns null.
 */
package com.intellij.ide.U.o.U;

public class J extends RuntimeException {
  public J(java.lang.String a0, long a1) {
  }
}
