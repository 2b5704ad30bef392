// Stand-in for the IDE platform's rd model class RdCefBrowser: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/** A client's embedded browser whose resources the backend serves. */
class RdCefBrowser {
  val resourceRequest: RdCall<RdCefResourceRequest, RdCefResponse> = RdCall()
}
