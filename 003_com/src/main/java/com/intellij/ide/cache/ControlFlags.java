package com.intellij.ide.cache;

/** Flow flags of the obfuscated code; nothing sets them, so callers take their null branch. */
public class ControlFlags {
  private static int[] state;

  public static int[] state() {
    return state;
  }
}
