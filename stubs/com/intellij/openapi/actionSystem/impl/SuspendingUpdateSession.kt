// Stand-in for the IDE platform's SuspendingUpdateSession: the presentations and children an action update computed.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  /** Calls [visitor] for each cached value: the action, what was cached for it (a key) and the value. */
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit)

  suspend fun presentationSuspend(action: AnAction): Presentation
}
