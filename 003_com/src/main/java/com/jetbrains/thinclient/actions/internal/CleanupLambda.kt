package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Last step of the simulated transfer client -> host: deletes the sent file. */
internal class CleanupLambda(private val file: File) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    file.delete()
  }
}
