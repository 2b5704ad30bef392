// Stand-in for the IDE platform's dark-theme colours: only the members the project calls.
package com.intellij.ui;

import java.awt.Color;

public class DarculaColors {
  public static final Color BLUE = new Color(0x5A, 0x8F, 0xD8);
}
