package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdDocumentId

/** The client's shared document with this id, if it is shared. */
fun RdDocumentId.toSynchronizerOrNull(session: ClientAppSession): BackendDocumentSynchronizer? =
  BackendDocumentHost.getInstance(session).getSynchronizer(this)
