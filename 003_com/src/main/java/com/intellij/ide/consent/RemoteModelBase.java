package com.intellij.ide.consent;

public class RemoteModelBase {
  public RemoteModelBase(com.intellij.ide.consent.OptionRegistry a0) {
  }
}
