// Stand-in for the IDE platform's usage-statistics event with fields: logged events are kept in memory.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VarargEventId {
  private final List<List<?>> logged = new CopyOnWriteArrayList<>();

  public void log(List<?> pairs) {
    logged.add(pairs);
  }
}
