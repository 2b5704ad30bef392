// Stand-in for JCEF's CefPostDataElement (the host's embedded browser): only the members the project calls.
package org.cef.network;

public abstract class CefPostDataElement {
  public abstract int getBytesCount();
  public abstract int getBytes(int size, byte[] bytes);
}
