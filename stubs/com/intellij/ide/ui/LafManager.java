// Stand-in for the IDE platform's look-and-feel manager: only the members the project calls.
package com.intellij.ide.ui;

import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfo;

/** The plain Swing look here: no IDE theme is current. */
public class LafManager {
  private static final LafManager INSTANCE = new LafManager();

  public static LafManager getInstance() {
    return INSTANCE;
  }

  public UIThemeLookAndFeelInfo getCurrentUIThemeLookAndFeel() {
    return null;
  }
}
