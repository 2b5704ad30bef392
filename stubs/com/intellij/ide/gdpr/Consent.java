// Stand-in for the IDE platform's data-sharing consent: only the members the project calls.
package com.intellij.ide.gdpr;

public class Consent {
  private final String id;

  public Consent(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
