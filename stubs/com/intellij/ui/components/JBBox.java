// Stand-in for the IDE platform's box: only the members the project calls.
package com.intellij.ui.components;

import javax.swing.BoxLayout;

public class JBBox extends javax.swing.Box {
  public JBBox(int axis) {
    super(axis);
  }

  public static JBBox createHorizontalBox() {
    return new JBBox(BoxLayout.X_AXIS);
  }
}
