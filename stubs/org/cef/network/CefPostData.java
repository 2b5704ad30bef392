// Stand-in for JCEF's CefPostData (the host's embedded browser): only the members the project calls.
package org.cef.network;

import java.util.Vector;

/** The body of a request, in elements. */
public abstract class CefPostData {
  public abstract int getElementCount();
  public abstract void getElements(Vector<CefPostDataElement> elements);
}
