package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture

/** Step of the simulated transfer client -> host: waits until the host has the whole file. */
internal class WaitFutureLambda(private val future: CompletableFuture<*>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    future.await()
  }
}
