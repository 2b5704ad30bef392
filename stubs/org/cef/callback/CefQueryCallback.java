// Stand-in for JCEF's CefQueryCallback (the host's embedded browser): only the members the project calls.
package org.cef.callback;

public interface CefQueryCallback {
  void success(String response);
  void failure(int errorCode, String errorMessage);
}
