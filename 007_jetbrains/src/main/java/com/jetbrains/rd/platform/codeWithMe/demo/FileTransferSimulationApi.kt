package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger

/**
 * The file-transfer simulation's meeting point: the side that serves the simulated transfers sets [handler]; the
 * side that starts one calls [launchTransfer] (front2Back: the client sends, else the host does).
 */
class FileTransferSimulationApi {
  @Volatile
  var handler: ((front2Back: Boolean, fileName: String, fileSize: Long) -> Unit)? = null

  fun launchTransfer(front2Back: Boolean, fileName: String, fileSize: Long) {
    val serve = handler ?: return LOG.warn("No side serves the simulated transfer of $fileName")
    serve(front2Back, fileName, fileSize)
  }

  companion object {
    private val LOG = Logger.getInstance(FileTransferSimulationApi::class.java)

    @JvmStatic
    fun getInstance(): FileTransferSimulationApi = ApplicationManager.getApplication().getService(FileTransferSimulationApi::class.java)
  }
}
