// Stand-in for the IDE platform's extended application info: only the members the project calls.
package com.intellij.openapi.application.ex;

public class ApplicationInfoEx extends com.intellij.openapi.application.ApplicationInfo {
  /** The stand-in host has no subscription form. */
  public String getSubscriptionFormId() {
    return null;
  }

  public boolean areSubscriptionTipsAvailable() {
    return getSubscriptionFormId() != null;
  }
}
