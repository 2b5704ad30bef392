/*
 * Abstract lifetimed FileTransmission service, obtained per client application session through its
 * companion lookup.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.util.idea.LifetimedService

abstract class FileTransmissionService : LifetimedService(), FileTransmission {
  companion object {
    /**
     * Returns the implementation registered as a service of the given session.
     */
    fun getInstance(clientAppSession: ClientAppSession): FileTransmissionService = clientAppSession.service<FileTransmissionService>()
  }
}
