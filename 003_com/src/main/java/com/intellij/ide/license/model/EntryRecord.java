package com.intellij.ide.license.model;

public class EntryRecord {
  public EntryRecord(java.lang.String a0, java.lang.String a1, java.util.Date a2, java.util.Date a3, long a4) {
  }
}
