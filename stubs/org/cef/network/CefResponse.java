// Stand-in for JCEF's CefResponse (the host's embedded browser): only the members the project calls.
package org.cef.network;

public abstract class CefResponse {
  public abstract int getStatus();
  public abstract void setStatus(int status);
  public abstract String getMimeType();
  public abstract void setMimeType(String mimeType);
  public abstract void setHeaderByName(String name, String value, boolean overwrite);
  public abstract org.cef.handler.CefLoadHandler.ErrorCode getError();
  public abstract void setError(org.cef.handler.CefLoadHandler.ErrorCode error);
  public abstract String getStatusText();
  public abstract void setStatusText(String statusText);
  public abstract void setHeaderMap(java.util.Map<String, String> headerMap);
}
