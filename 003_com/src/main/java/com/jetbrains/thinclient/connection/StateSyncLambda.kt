/*
 * Starts a state observer and a document sync task as children of the given scope, then attaches
 * the connection to that scope and runs the caller's block.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class StateSyncLambda(
  private val connection: ClientConnection,
  private val block: suspend CoroutineScope.(ClientConnection) -> Unit,
  private val stateFlow: StateFlow<ConnectionInfo>
) : suspend CoroutineScope.() -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    scope.launch(block = StateObserver(stateFlow, connection))
    scope.launch(block = DocumentSyncTask(connection))

    // The launches return without waiting for either child to finish.
    ClientConnection2.Companion.attach(connection, scope)
    block(scope, connection)
  }
}
