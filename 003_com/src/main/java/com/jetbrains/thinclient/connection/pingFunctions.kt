package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.flow.StateFlow

/**
 * One ping tick of [connection] to the host of [stateFlow]'s link, recorded in [tracker]. Its measuring is the protocol's
 * (not in the sources): the plainest body, nothing measured.
 */
internal suspend fun pingCollector(connection: ClientConnection, stateFlow: StateFlow<ConnectionInfo>, tracker: ProtocolPingTracker) {}
