/*
 * A class whose only constructor accepts a recorder and a key but keeps neither.
 */
package com.intellij.ide.eventlog.recording;

public class ListenerHolder {
  public ListenerHolder(com.intellij.ide.eventlog.recording.EventRecorder a0, long a1) {
  }
}
