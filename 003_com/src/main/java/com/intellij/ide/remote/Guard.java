/*
 * Keeps one static object, which setFlag replaces and flag returns, starting as null. The steps
 * method always returns null.
 */
package com.intellij.ide.remote;

public class Guard {
  private static Object flag;

  public static Object flag() {
    return flag;
  }
  public static void setFlag(Object value) {
    flag = value;
  }
  public static com.intellij.ide.remote.Step[] steps() {
    return null;
  }
}
