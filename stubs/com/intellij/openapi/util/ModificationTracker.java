// Stand-in for the IDE platform's ModificationTracker: only the members the project calls.
package com.intellij.openapi.util;

public interface ModificationTracker {
  long getModificationCount();

  ModificationTracker NEVER_CHANGED = () -> 0;
}
