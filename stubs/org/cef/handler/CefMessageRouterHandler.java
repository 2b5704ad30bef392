// Stand-in for JCEF's CefMessageRouterHandler (the host's embedded browser): only the members the project calls.
package org.cef.handler;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;

public interface CefMessageRouterHandler {
  /** True when this handler takes the query; it answers through the callback. */
  boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent, CefQueryCallback callback);
  void onQueryCanceled(CefBrowser browser, CefFrame frame, long queryId);
}
