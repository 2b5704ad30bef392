// Stand-in for JCEF's CefFrame (the host's embedded browser): only the members the project calls.
package org.cef.browser;

public interface CefFrame {
  String getIdentifier();
  String getName();
  String getURL();
}
