// Stand-in for JCEF's CefCallback (the host's embedded browser): only the members the project calls.
package org.cef.callback;

public interface CefCallback {
  void Continue();
  void cancel();
}
