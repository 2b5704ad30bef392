// Stand-in for the IDE platform's application info: only the members the project calls.
package com.intellij.openapi.application;

public class ApplicationInfo {
  public static Object getInstance() {
    throw new UnsupportedOperationException();
  }
}
