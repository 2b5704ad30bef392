// Stand-in for the IDE platform's end-user agreement store: only the members the project calls.
// Nothing is accepted in the stand-in host, so every accepted version is unknown.
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EndUserAgreement {
  private static final Map<String, String> CONTENT = new ConcurrentHashMap<>();

  public static Version getAcceptedVersion(String productCode) {
    return Version.UNKNOWN;
  }

  public static void updateContent(String fileName, String text) {
    CONTENT.put(fileName, text);
  }
}
