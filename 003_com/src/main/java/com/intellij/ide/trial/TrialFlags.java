package com.intellij.ide.trial;

/** Flow flag of the obfuscated code; nothing sets it, so the guarded branches stay off. */
public class TrialFlags {
  private static boolean enabled;

  public static boolean isEnabled() {
    return enabled;
  }
}
