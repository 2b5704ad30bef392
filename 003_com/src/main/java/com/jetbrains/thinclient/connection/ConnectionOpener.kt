/*
 * Opens a connection by recording the URI, launching the connection flow with the id and URI,
 * running the returned step, and then invoking the completion callback.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.ConnectionStates.UriRecorder
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import java.net.URI

class ConnectionOpener(
    private val uri: URI,
    private val connectionId: String,
    private val onComplete: () -> Unit,
) {
    suspend fun open() {
        // Hand the target URI over before the connection flow starts
        UriRecorder.instance.record(uri)
        val args = ConnectionFlowArguments(connectionId, uri)
        val step = ConnectionLauncher.instance.launch(args)
        step.execute()
        // Runs only if launch and execute return normally; an exception from either skips the
        // callback.
        onComplete()
    }
}
