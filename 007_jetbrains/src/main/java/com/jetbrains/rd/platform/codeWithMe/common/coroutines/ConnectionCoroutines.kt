/*
 * Application service that gives connection attempts one shared coroutine scope on the IO
 * dispatcher.
 */
package com.jetbrains.rd.platform.codeWithMe.common.coroutines

import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The application-wide scope the connection attempts run in. */
class ConnectionCoroutines {
  /**
   * With SupervisorJob, one failed attempt does not cancel the other attempts in the scope.
   */
  val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

  companion object {
    val dispatcher: CoroutineDispatcher get() = Dispatchers.IO

    fun getInstance(): ConnectionCoroutines = service()
  }
}
