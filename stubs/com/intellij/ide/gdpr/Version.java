// Stand-in for the IDE platform's agreement version: only the members the project calls.
package com.intellij.ide.gdpr;

public class Version {
  public boolean isUnknown() {
    throw new UnsupportedOperationException();
  }
}
