package com.intellij.ide.eventlog.recording;

public class PendingEvent {
  public PendingEvent(com.intellij.ide.eventlog.recording.EventRecorder a0, com.intellij.ide.eventlog.recording.EventGroup a1, Object a2, com.intellij.ide.eventlog.recording.EventContext a3, int a4, java.lang.String a5, com.intellij.internal.statistic.eventLog.events.FusInputEvent a6, long a7) {
  }
}
