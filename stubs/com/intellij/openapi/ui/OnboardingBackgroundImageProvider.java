// Stand-in for the IDE platform's onboarding background image provider: only the members the project calls.
package com.intellij.openapi.ui;

public class OnboardingBackgroundImageProvider {
  public static Object getInstance() {
    throw new UnsupportedOperationException();
  }
}
