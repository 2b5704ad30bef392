// Stand-in for JCEF's CefRequest (the host's embedded browser): only the members the project calls.
package org.cef.network;

import java.util.Map;

public abstract class CefRequest {
  public abstract String getURL();
  public abstract String getMethod();
  public abstract CefPostData getPostData();
  public abstract void getHeaderMap(Map<String, String> headerMap);
}
