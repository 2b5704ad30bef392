/*
 * Holds a ConnectionInfo StateFlow and a ConnectResult; invoking it suspends until
 * ClientConnection.monitorConnection, given both, returns.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

private class CacheStepRegistry(
    private val flow: StateFlow<ConnectionInfo>,
    private val connectResult: ConnectResult
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        ClientConnection.monitorConnection(flow, connectResult)
    }
}
