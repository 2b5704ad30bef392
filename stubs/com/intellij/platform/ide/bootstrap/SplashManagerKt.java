// Stand-in for the IDE platform's splash-screen functions: only the members the project calls.
package com.intellij.platform.ide.bootstrap;

public class SplashManagerKt {
  public static void hideSplash() {
  }

  /** No splash screen in this host: nothing to hide before the window shows. */
  public static void hideSplashBeforeShow(java.awt.Window window) {
  }
}
