package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import java.io.File

/** Step of the simulated transfer host -> client: takes the file the host offers under [request]. */
internal class PrepareFileLambda(
  private val fileTransmissionService: ThinClientFileTransmission,
  private val request: FileTransmissionRequest,
) : suspend (CoroutineScope) -> File? {
  override suspend fun invoke(scope: CoroutineScope): File? = fileTransmissionService.receiveFileAsync(request).await()
}
