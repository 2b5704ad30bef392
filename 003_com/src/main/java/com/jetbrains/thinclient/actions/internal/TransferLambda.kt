package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import kotlinx.coroutines.CoroutineScope

/** Step of the simulated transfer host -> client: asks the host to send a file of [fileSize] bytes. */
internal class TransferLambda(private val fileName: String, private val fileSize: Long) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    FileTransferSimulationApi.getInstance().launchTransfer(false, fileName, fileSize)
  }
}
