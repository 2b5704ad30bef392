// Stand-in for the IDE platform's application info implementation: only the members the project calls.
package com.intellij.openapi.application.impl;

public class ApplicationInfoImpl extends com.intellij.openapi.application.ex.ApplicationInfoEx {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

  public static com.intellij.openapi.application.ex.ApplicationInfoEx getShadowInstance() {
    return INSTANCE;
  }
}
