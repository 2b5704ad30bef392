package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope
import kotlin.time.Duration

/**
 * Hands the connection made in [elapsed] to [resultHandler] and waits until it is restarted or ends; an ended one is
 * handed on as null.
 */
internal suspend fun wait(
  scope: CoroutineScope,
  connection: ClientConnection2,
  result: ConnectResult,
  elapsed: Duration,
  resultHandler: suspend (ConnectResult?) -> Unit,
) {
  resultHandler(result)
  if (connection.awaitEnd() == ConnectionState.TERMINATED) resultHandler(null)
}
