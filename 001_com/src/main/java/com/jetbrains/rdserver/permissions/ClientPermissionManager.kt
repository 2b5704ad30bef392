package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service

/** What a client may do in the project: the owner everything; a guest changes files only once write access is granted. */
class ClientPermissionManager(session: ClientProjectSession) {
  @Volatile
  var fileWriteAccess: Boolean = session.isOwner

  fun hasFileWriteAccess(): Boolean = fileWriteAccess

  companion object {
    fun getInstance(session: ClientProjectSession): ClientPermissionManager = session.service()
  }
}
