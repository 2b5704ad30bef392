// Stand-in for JCEF's CefBrowser (the host's embedded browser): only the members the project calls.
package org.cef.browser;

public interface CefBrowser {
  int getIdentifier();
}
