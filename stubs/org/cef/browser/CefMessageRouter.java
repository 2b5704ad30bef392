// Stand-in for JCEF's CefMessageRouter (the host's embedded browser): only the members the project calls.
package org.cef.browser;

import org.cef.handler.CefMessageRouterHandler;

/** Routes a page's JavaScript queries to handlers. */
public abstract class CefMessageRouter {
  private final CefMessageRouterConfig config;

  protected CefMessageRouter(CefMessageRouterConfig config) {
    this.config = config;
  }

  public CefMessageRouterConfig getMessageRouterConfig() { return config; }

  public abstract void dispose();
  public abstract boolean addHandler(CefMessageRouterHandler handler, boolean first);
  public abstract boolean removeHandler(CefMessageRouterHandler handler);
  public abstract void cancelPending(CefBrowser browser, CefMessageRouterHandler handler);

  /** The JavaScript function names a page calls to query and to cancel. */
  public static class CefMessageRouterConfig {
    public String jsQueryFunction;
    public String jsCancelFunction;

    public CefMessageRouterConfig(String jsQueryFunction, String jsCancelFunction) {
      this.jsQueryFunction = jsQueryFunction;
      this.jsCancelFunction = jsCancelFunction;
    }
  }
}
