package com.intellij.ide.licensing;

/** The state store of a licence loader, for one licenser. */
public class Session {
  private final Handle licenser;
  private final long key;

  public Session(Handle licenser, long key) {
    this.licenser = licenser;
    this.key = key;
  }
}
