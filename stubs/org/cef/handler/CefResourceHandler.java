// Stand-in for JCEF's CefResourceHandler (the host's embedded browser): only the members the project calls.
package org.cef.handler;

import org.cef.callback.CefCallback;
import org.cef.misc.IntRef;
import org.cef.misc.StringRef;
import org.cef.network.CefRequest;
import org.cef.network.CefResponse;

/** Answers a browser's resource request: opens it, gives the headers, then the body in parts. */
public interface CefResourceHandler {
  boolean processRequest(CefRequest request, CefCallback callback);
  void getResponseHeaders(CefResponse response, IntRef responseLength, StringRef redirectUrl);
  boolean readResponse(byte[] dataOut, int bytesToRead, IntRef bytesRead, CefCallback callback);
  void cancel();
}
