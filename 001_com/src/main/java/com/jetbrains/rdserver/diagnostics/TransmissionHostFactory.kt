/*
 * Provides an invokable step that returns the file transmission service for the client session
 * given at construction.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.CoroutineScope

/**
 * Obtains the file transmission service for [session].
 */
private class TransmissionHostFactory(private val session: ClientAppSession) {

  suspend operator fun invoke(scope: CoroutineScope): FileTransmissionService {
    // The lookup runs again on every invocation, since this class keeps no cached result.
    return FileTransmissionService.getInstance(session)
  }
}
