package com.intellij.ide.eventlog;

/** Flow flag of the obfuscated code; nothing sets it, so the guarded branches stay off. */
public class Guard {
  private static boolean active;

  public static boolean isActive() {
    return active;
  }
}
