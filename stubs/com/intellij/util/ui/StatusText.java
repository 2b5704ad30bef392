// Stand-in for the IDE platform's empty-state status text: only the members the project calls.
package com.intellij.util.ui;

public class StatusText {
  public void setText(java.lang.String a0) {
  }
}
