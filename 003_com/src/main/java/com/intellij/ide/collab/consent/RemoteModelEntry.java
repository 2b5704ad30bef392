package com.intellij.ide.collab.consent;

public class RemoteModelEntry {
  public RemoteModelEntry(com.intellij.ide.collab.consent.OptionRegistry a0, com.intellij.ide.remote.ObservableList a1, long a2, boolean a3, java.lang.String a4) {
  }
}
