// Stand-in for the IDE platform's localisation-context annotations: only the members the project calls.
package com.intellij.openapi.util;

public class NlsContexts {
  public @interface NotificationContent {}
}
