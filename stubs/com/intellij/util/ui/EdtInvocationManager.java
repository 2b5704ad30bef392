// Stand-in for the IDE platform's EDT invocation manager: only the members the project calls.
package com.intellij.util.ui;

public class EdtInvocationManager {
  public static Object invokeAndWaitIfNeeded(Object a0) {
    throw new UnsupportedOperationException();
  }
}
