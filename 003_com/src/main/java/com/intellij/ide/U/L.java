package com.intellij.ide.U;

public class L {
  /** Flow flag of the obfuscated code; nothing sets it, so the guarded branches stay off. */
  private static boolean a;

  public static boolean f() {
    return a;
  }
}
