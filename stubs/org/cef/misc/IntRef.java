// Stand-in for JCEF's IntRef (the host's embedded browser): only the members the project calls.
package org.cef.misc;

public class IntRef {
  private int value;
  public IntRef() {}
  public IntRef(int value) { this.value = value; }
  public void set(int value) { this.value = value; }
  public int get() { return value; }
}
