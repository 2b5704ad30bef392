// Stand-in for the IDE platform's consent options store: only the members the project calls.
package com.intellij.ide.gdpr;

public class ConsentOptions {
  public static Object getInstance() {
    throw new UnsupportedOperationException();
  }
  public static Object condEAPFeedbackConsent() {
    throw new UnsupportedOperationException();
  }
}
