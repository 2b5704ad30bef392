package com.intellij.ide.eventlog.recording;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** An event the recorder holds until it is logged: its group, context, pending text and input event. */
public class PendingEvent {
  private final EventRecorder recorder;
  private final EventGroup group;
  private final EventContext context;
  private final long key;
  private final String pending;
  private final FusInputEvent input;

  public PendingEvent(EventRecorder recorder, EventGroup group, EventContext context, int keyHigh, String pending,
                      FusInputEvent input, long keyLow) {
    this.recorder = recorder;
    this.group = group;
    this.context = context;
    this.key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
    this.pending = pending;
    this.input = input;
  }
}
