/*
 * Wraps another dispatch helper so each action it dispatches runs with the session's client id
 * set; every other member forwards to the wrapped helper unchanged.
 */
package com.jetbrains.rd.platform.codeWithMe.token

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.base.IRdWireableDispatchHelper
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.reactive.IScheduler

internal class ClientIdDispatchHelper(private val delegate: IRdWireableDispatchHelper, private val session: ClientSession) : IRdWireableDispatchHelper by delegate {
  override fun dispatch(scheduler: IScheduler?, action: () -> Unit) {
    // EDT dispatches go to the session's own scheduler when it has one
    val realScheduler = when {
      scheduler == EdtScheduler -> session.currentScheduler() ?: scheduler
      scheduler != null -> scheduler
      // A null scheduler counts as EDT when the client's protocol runs on the EDT, while any other
      // non-null scheduler is kept as given.
      session.client.protocol?.scheduler == EdtScheduler -> session.currentScheduler() ?: scheduler
      else -> scheduler
    }
    delegate.dispatch(realScheduler, {
      ClientId.withExplicitClientId(session.clientId) { action() }
    })
  }
}
