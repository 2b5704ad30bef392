// Stand-in for the IDE platform's scaled insets: only the members the project calls.
package com.intellij.util.ui;

public class JBInsets extends java.awt.Insets {
  public JBInsets(int a0, int a1, int a2, int a3) {
    super(a0, a1, a2, a3);
  }

  /** Insets that read their values from the supplier (the default ones until it gives some). */
  public static JBInsets create(java.util.function.Supplier<java.awt.Insets> supplier, java.awt.Insets defaults) {
    java.awt.Insets i = supplier.get();
    if (i == null) i = defaults;
    return new JBInsets(i.top, i.left, i.bottom, i.right);
  }
}
