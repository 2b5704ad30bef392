// Stand-in for JCEF's StringRef (the host's embedded browser): only the members the project calls.
package org.cef.misc;

public class StringRef {
  private String value;
  public StringRef() {}
  public StringRef(String value) { this.value = value; }
  public void set(String value) { this.value = value; }
  public String get() { return value; }
}
