/*
 * Maps protocol document ids to the synchronizers sharing documents with one client session; share
 * creates one the first time an id is seen and afterwards returns the stored one, ignoring the
 * document passed then.
 */
package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdDocumentId
import java.util.concurrent.ConcurrentHashMap

/** The documents shared with a client, by the ids the protocol gives them. */
class BackendDocumentHost(private val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<RdDocumentId, BackendDocumentSynchronizer>()

  fun share(id: RdDocumentId, document: Document): BackendDocumentSynchronizer =
    synchronizers.getOrPut(id) { BackendDocumentSynchronizer(session, id, document) }

  /**
   * Null for an id never shared.
   */
  fun getSynchronizer(id: RdDocumentId): BackendDocumentSynchronizer? = synchronizers[id]

  companion object {
    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.service()
  }
}
