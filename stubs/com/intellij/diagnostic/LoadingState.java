// Stand-in for the IDE platform's start-up loading state: only the members the project calls.
package com.intellij.diagnostic;

public enum LoadingState {
  APP_READY;

  private volatile boolean occurred;

  public boolean isOccurred() {
    return occurred;
  }
}
