/*
 * An unchecked exception that only passes its message to RuntimeException; all three of its static
 * array methods return null.
 */
package com.jetbrains.config.xml;

public class RemoteCallException extends RuntimeException {
  public RemoteCallException(java.lang.String a0) {
    super(a0);
  }
  public static java.lang.String[] flowState() {
    return null;
  }
  public static java.lang.String[] flags() {
    return null;
  }
  public static java.lang.String[] getFlags() {
    return null;
  }
}
