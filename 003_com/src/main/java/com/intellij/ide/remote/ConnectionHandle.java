package com.intellij.ide.remote;

import com.intellij.ide.licensing.BuildInfoSource;
import com.intellij.ide.licensing.Handle;

/** The cache holder of a licence loader: the licenser, name and id. */
public class ConnectionHandle implements BuildInfoSource {
  private final long key;
  private final Handle licenser;
  private final String name;
  private final int id;

  public ConnectionHandle(long key, Handle licenser, String name, int id) {
    this.key = key;
    this.licenser = licenser;
    this.name = name;
    this.id = id;
  }
}
