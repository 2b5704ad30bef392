// Stand-in for the IDE platform's application info: only the members the project calls.
package com.intellij.openapi.application;

import com.intellij.openapi.application.impl.ApplicationInfoImpl;

import java.util.Calendar;

public class ApplicationInfo {
  private final Calendar buildDate = Calendar.getInstance();

  public static ApplicationInfo getInstance() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  public String getFullApplicationName() {
    return System.getProperty("idea.application.name", "IDE") + " " + getVersionName();
  }

  public String getVersionName() {
    return System.getProperty("idea.version.name", "dev");
  }

  /**
   * Gives the moment this object was created, not the platform's release build date.
   */
  public Calendar getMajorReleaseBuildDate() {
    return (Calendar) buildDate.clone();
  }

  public boolean isEAP() {
    return Boolean.getBoolean("idea.is.eap");
  }
}
