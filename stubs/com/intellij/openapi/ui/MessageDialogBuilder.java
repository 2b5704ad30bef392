// Stand-in for the IDE platform's message dialog builder: only the members the project calls.
package com.intellij.openapi.ui;

public class MessageDialogBuilder {
  public static com.intellij.openapi.ui.MessageDialogBuilder.YesNo yesNo(java.lang.String a0, java.lang.String a1) {
    throw new UnsupportedOperationException();
  }
}
