/*
 * A class whose constructor accepts a long and an int, storing neither.
 */
package com.jetbrains.config.xml;

public class Counter {
  public Counter(long a0, int a1) {
  }
}
