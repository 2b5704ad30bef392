// Stand-in for the IDE platform's animated icon: only the members the project calls.
package com.intellij.ui;

public class AnimatedIcon {
  /** The busy indicator: a plain (not animated) empty icon of 16x16. */
  public static class Default extends javax.swing.ImageIcon {
    public static final Default INSTANCE = new Default();

    private Default() {
      super(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB));
    }
  }
}
