package com.intellij.ide.guard;

public class Guard {
  public static boolean getState() {
    throw new UnsupportedOperationException();
  }
  public static void setState(boolean a0) {
  }
  public static Object isActive() {
    throw new UnsupportedOperationException();
  }
  public static void setActive(boolean a0) {
  }
}
