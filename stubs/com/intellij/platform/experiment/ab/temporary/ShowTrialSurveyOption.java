// Stand-in for the IDE platform's trial-survey experiment option: only the members the project calls.
package com.intellij.platform.experiment.ab.temporary;

public class ShowTrialSurveyOption {
  public static boolean isTrialSurveyEnabled() {
    throw new UnsupportedOperationException();
  }
}
