package com.intellij.ide.consent2;

public class ReflectiveErrorReporter {
  public ReflectiveErrorReporter(com.intellij.ide.cache.EntryDescriptor a0, long a1) {
  }
}
