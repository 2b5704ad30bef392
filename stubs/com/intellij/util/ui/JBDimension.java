// Stand-in for the IDE platform's scaled dimension: only the members the project calls.
package com.intellij.util.ui;

public class JBDimension extends java.awt.Dimension {
  public JBDimension(int width, int height) {
    super(width, height);
  }
}
