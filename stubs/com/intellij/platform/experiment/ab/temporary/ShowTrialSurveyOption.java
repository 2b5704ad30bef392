// Stand-in for the IDE platform's trial-survey experiment option: only the members the project calls.
// The stand-in host runs no experiments, so no user is in the survey group.
package com.intellij.platform.experiment.ab.temporary;

public class ShowTrialSurveyOption {
  public static boolean isTrialSurveyEnabled() {
    return false;
  }
}
