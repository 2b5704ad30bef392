package com.intellij.ide.license.model;

public class StoredPayload {
  public StoredPayload(com.intellij.ide.license.Handle a0, java.util.Date a1, long a2, java.util.Date a3, java.lang.String a4, java.lang.String a5, java.lang.String a6) {
  }
}
