// Stand-in for the IDE platform's extended application info: only the members the project calls.
package com.intellij.openapi.application.ex;

public class ApplicationInfoEx extends com.intellij.openapi.application.ApplicationInfo {
  public Object getMajorReleaseBuildDate() {
    throw new UnsupportedOperationException();
  }
  public Object isEAP() {
    throw new UnsupportedOperationException();
  }
  public boolean getSubscriptionFormId() {
    throw new UnsupportedOperationException();
  }
  public Object areSubscriptionTipsAvailable() {
    throw new UnsupportedOperationException();
  }
}
