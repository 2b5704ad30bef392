// Stand-in for the IDE platform's animated icon: only the members the project calls.
package com.intellij.ui;

public class AnimatedIcon {
  public static Object Default;
}
