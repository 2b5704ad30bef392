/*
 * g and d return name and description, which nothing sets, so both return null.
 */
package com.intellij.ide.U.o;

public class aD {
  private String name;
  private String description;

  public String g() {
    return name;
  }

  public String d() {
    return description;
  }
}
