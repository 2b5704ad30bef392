package com.intellij.ide.U.o.U;

public class w {
  // flag holder: unset until the host sets it
  private static String[] flags;

  public static String[] U() {
    return flags;
  }
}
