// Stand-in for the IDE platform's box: only the members the project calls.
package com.intellij.ui.components;

public class JBBox extends javax.swing.Box {
  public JBBox(int axis) {
    super(axis);
  }
}
