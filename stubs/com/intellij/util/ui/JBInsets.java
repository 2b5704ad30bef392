// Stand-in for the IDE platform's scaled insets: only the members the project calls.
package com.intellij.util.ui;

public class JBInsets extends java.awt.Insets {
  public JBInsets(int a0, int a1, int a2, int a3) {
    super(a0, a1, a2, a3);
  }
}
