/*
 * A class whose only constructor accepts a string and keeps nothing of it.
 */
package com.intellij.ide.license.model;

public class NameArgument {
  public NameArgument(java.lang.String a0) {
  }
}
