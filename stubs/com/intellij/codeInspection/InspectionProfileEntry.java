// Stand-in for the IDE platform's inspection API: the base of a tool in an inspection profile.
package com.intellij.codeInspection;

public abstract class InspectionProfileEntry {
  /** The class name less its "Inspection" suffix. */
  public String getShortName() {
    String name = getClass().getSimpleName();
    return name.endsWith("Inspection") ? name.substring(0, name.length() - "Inspection".length()) : name;
  }

  public String getGroupDisplayName() {
    return "";
  }

  public String getDisplayName() {
    return getShortName();
  }
}
