package com.intellij.ide.editorbanner;

public class Playtime2Manager {
  public static Object STORAGE;
}
