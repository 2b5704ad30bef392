package com.intellij.ide.remote.proxy;

public interface DialogContext {
  Object BACK_ACTION = null;
  Object SELECTED_ENTRY = null;
  Object closeSurvey();
  Object scheduleSurvey();
  Object requestSurvey();
}
