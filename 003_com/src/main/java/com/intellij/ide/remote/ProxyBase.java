package com.intellij.ide.remote;

/** The base of a remote tree: its key table and name. */
public abstract class ProxyBase {
  protected final KeyTable keyTable;
  protected final String name;

  protected ProxyBase(KeyTable keyTable, String name) {
    this.keyTable = keyTable;
    this.name = name;
  }
}
