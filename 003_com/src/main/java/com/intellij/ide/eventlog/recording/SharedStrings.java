/*
 * Static string-array access where get always returns null and set discards its argument.
 */
package com.intellij.ide.eventlog.recording;

public class SharedStrings {
  public static java.lang.String[] get() {
    return null;
  }
  public static void set(java.lang.String[] a0) {
  }
}
