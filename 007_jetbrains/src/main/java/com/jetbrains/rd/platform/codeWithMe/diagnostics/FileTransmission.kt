package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.util.concurrent.CompletableFuture

/** Moves files between the two sides of a session, each transfer named by a [FileTransmissionRequest]. */
interface FileTransmission {
  /** Offers [file] under [request]; the future completes once the other side has it all. */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit>

  /** Takes the file the other side offers under [request], into a local temporary file. */
  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File>

  /** Fetches the other side's file at [remoteFileSystemIndependentPath]; null if it can't be had. */
  suspend fun fetchFile(remoteFileSystemIndependentPath: String): File?
}
