package com.jetbrains.config.xml;

/**
 * Its constructor accepts a String, Class, int, two Methods and a long, storing none.
 */
public class PropertyInfo {
  public PropertyInfo(java.lang.String a0, java.lang.Class a1, int a2, java.lang.reflect.Method a3, java.lang.reflect.Method a4, long a5) {
  }
}
