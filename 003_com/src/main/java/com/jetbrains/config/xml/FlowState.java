/*
 * Its one static method, className, always returns null, never an array.
 */
package com.jetbrains.config.xml;

public class FlowState {
  public static java.lang.String[] className() {
    return null;
  }
}
