package com.intellij.ide.editorbanner;

public class h {
  /** Flow flags of the obfuscated code (EB2, for R): none set. */
  public static com.intellij.ide.U.L[] U() {
    return null;
  }
}
