package com.intellij.ide.consent2;

import com.intellij.ide.cache.EntryDescriptor;
import com.intellij.ide.licensing.Connection;

/** The state provider of a licence loader, over the entry it describes. */
public class ReflectiveErrorReporter implements Connection {
  private final EntryDescriptor descriptor;
  private final long key;

  public ReflectiveErrorReporter(EntryDescriptor descriptor, long key) {
    this.descriptor = descriptor;
    this.key = key;
  }
}
