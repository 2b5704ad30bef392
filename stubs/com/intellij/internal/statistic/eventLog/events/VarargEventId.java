// Stand-in for the IDE platform's usage-statistics event id: only the members the project calls.
package com.intellij.internal.statistic.eventLog.events;

public class VarargEventId {
  public Object log(java.util.List a0) {
    throw new UnsupportedOperationException();
  }
}
