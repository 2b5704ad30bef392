// Stand-in for the Go plug-in's Delve debug process (no Delve behind it): only the members the project calls.
package com.selradex.dlv

import com.selradex.dlv.protocol.DlvRequest
import com.intellij.xdebugger.XDebugSession
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

open class DlvDebugProcess(val session: XDebugSession) {
  /** Sends a request to Delve; with no Delve connected every request is rejected. */
  open fun <T> send(request: DlvRequest<T>): Promise<T> = Promises.rejectedPromise("No Delve connection for ${request.method}")
}
