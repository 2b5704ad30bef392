/*
 * Holds one public static field, which stays null until some caller assigns it.
 */
package com.intellij.ide.editorbanner;

public class Playtime2Manager {
  public static com.intellij.ide.consent2.ActionContext STORAGE;
}
