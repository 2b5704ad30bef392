/*
 * Restarts pingCollector for one connection each time the shared flow emits.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

internal class PingFlowCollector(
    private val flow: MutableSharedFlow<Unit>,
    private val connection: ClientConnection,
    private val stateFlow: kotlinx.coroutines.flow.StateFlow<ConnectionInfo>,
    private val tracker: com.jetbrains.thinclient.diagnostics.ProtocolPingTracker,
) {
    suspend fun collect() {
        // collectLatest cancels any still-running pingCollector when a new signal arrives, and
        // this call never completes on its own.
        flow.collectLatest {
            pingCollector(connection, stateFlow, tracker)
        }
    }
}
