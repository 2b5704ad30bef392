// Stand-in for the IDE platform's Swing helpers: only the members the project calls.
package com.intellij.util.ui;

public class SwingHelper {
}
