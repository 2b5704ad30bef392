package com.intellij.ide.guard;

/** Flow flag of the obfuscated code; nothing sets it but setState, so the guarded branches stay off. */
public class Guard {
  private static boolean state;

  public static boolean getState() {
    return state;
  }

  public static void setState(boolean value) {
    state = value;
  }

  public static boolean isActive() {
    return state;
  }

  public static void setActive(boolean value) {
    state = value;
  }
}
