/*
 * An unchecked exception whose constructor drops its date and key, so getMessage returns null.
 */
package com.intellij.ide.remote;

public class Result extends RuntimeException {
  public Result(java.util.Date a0, long a1) {
  }
}
