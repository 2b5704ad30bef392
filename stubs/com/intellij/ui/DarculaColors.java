// Stand-in for the IDE platform's dark-theme colours: only the members the project calls.
package com.intellij.ui;

public class DarculaColors {
  public static Object BLUE;
}
