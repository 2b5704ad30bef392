// Stand-in for the IDE platform's GridBagConstraints builder: only the members the project calls.
package com.intellij.util.ui;

public class GridBag extends java.awt.GridBagConstraints {
  public Object setDefaultAnchor(int a0) {
    throw new UnsupportedOperationException();
  }
  public Object nextLine() {
    throw new UnsupportedOperationException();
  }
}
