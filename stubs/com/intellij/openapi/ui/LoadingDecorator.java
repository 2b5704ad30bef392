// Stand-in for the IDE platform's loading decorator: only the members the project calls.
package com.intellij.openapi.ui;

public class LoadingDecorator {
  public LoadingDecorator(com.intellij.ui.components.JBPanel a0, com.intellij.openapi.Disposable a1, int a2) {
  }
  public void setLoadingText(java.lang.String a0) {
  }
}
