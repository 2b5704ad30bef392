// Stand-in for the IDE platform's theme info: only the members the project calls.
package com.intellij.ide.ui.laf;

public interface UIThemeLookAndFeelInfo {
  boolean isDark();
}
