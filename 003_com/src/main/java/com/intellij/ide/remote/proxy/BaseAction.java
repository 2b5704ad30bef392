package com.intellij.ide.remote.proxy;

public class BaseAction {
  public BaseAction(com.intellij.ide.trial.Handle a0, com.intellij.ide.consent2.Session a1, long a2, com.intellij.ide.consent.DialogHost a3, com.intellij.ide.consent2.ActionContext a4) {
  }
  public java.lang.String[] flags() {
    throw new UnsupportedOperationException();
  }
  public int isEnabled() {
    throw new UnsupportedOperationException();
  }
  public void setFlags(java.lang.String[] a0) {
  }
  public Object closeSurvey() {
    throw new UnsupportedOperationException();
  }
  public Object scheduleSurvey() {
    throw new UnsupportedOperationException();
  }
  public Object requestSurvey() {
    throw new UnsupportedOperationException();
  }
  public boolean isTrialSurveyEnabled() {
    throw new UnsupportedOperationException();
  }
}
