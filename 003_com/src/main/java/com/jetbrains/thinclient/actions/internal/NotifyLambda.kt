package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Last step of the simulated transfer host -> client: reports the file received, then drops it. */
internal class NotifyLambda(private val receivedFile: File) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    LOG.info("Simulated transfer received ${receivedFile.length()} bytes")
    receivedFile.delete()
  }

  private companion object {
    private val LOG = Logger.getInstance(NotifyLambda::class.java)
  }
}
