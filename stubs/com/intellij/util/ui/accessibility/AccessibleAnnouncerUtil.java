// Stand-in for the IDE platform's screen-reader announcer: only the members the project calls.
package com.intellij.util.ui.accessibility;

public class AccessibleAnnouncerUtil {
  /** No screen reader is attached in this host. */
  public static boolean isAnnouncingAvailable() {
    return false;
  }
  public static void announce(com.intellij.ui.InlineBanner a0, java.lang.String a1, boolean a2) {
  }
}
