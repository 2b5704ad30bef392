// Stand-in for the IDE platform's look-and-feel manager: only the members the project calls.
package com.intellij.ide.ui;

public class LafManager {
  public static Object getInstance() {
    throw new UnsupportedOperationException();
  }
}
