/*
 * Finds a request's runner by asking the registered extensions in order; the first whose accepts
 * returns true wins, and null means none takes it.
 */
package com.jetbrains.rdserver.requests

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.RdRequest

/** The registered request runners. */
object BackendAsyncRequestDelegates {
  val EP_NAME: ExtensionPointName<BackendAsyncRequestDelegate> = ExtensionPointName("com.jetbrains.rdserver.asyncRequestDelegate")

  fun getDelegate(request: RdRequest): BackendAsyncRequestDelegate? = EP_NAME.extensionList.firstOrNull { it.accepts(request) }
}
