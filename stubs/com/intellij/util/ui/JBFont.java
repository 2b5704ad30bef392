// Stand-in for the IDE platform's scaled font: only the members the project calls.
package com.intellij.util.ui;

public class JBFont extends java.awt.Font {
  public static Object regular() {
    throw new UnsupportedOperationException();
  }
}
