// Stand-in for the IDE platform's onboarding background image provider: only the members the project calls.
package com.intellij.openapi.ui;

import java.awt.Image;

/** This host ships no onboarding background images: there is none to set. */
public class OnboardingBackgroundImageProvider {
  private static final OnboardingBackgroundImageProvider INSTANCE = new OnboardingBackgroundImageProvider();

  public static OnboardingBackgroundImageProvider getInstance() {
    return INSTANCE;
  }

  public Image getImage(boolean isDark) {
    return null;
  }

  public void setBackgroundImageToDialog(DialogWrapper dialog, Image image) {
  }
}
