// Stand-in for the IDE platform's end-user agreement store: only the members the project calls.
package com.intellij.ide.gdpr;

public class EndUserAgreement {
  public static Object getAcceptedVersion(java.lang.String a0) {
    throw new UnsupportedOperationException();
  }
  public static void updateContent(java.lang.String a0, java.lang.String a1) {
  }
}
