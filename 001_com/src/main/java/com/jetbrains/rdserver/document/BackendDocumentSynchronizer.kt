package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentText
import com.jetbrains.rdserver.requests.getEngine

/** A document shared with a client. */
class BackendDocumentSynchronizer(private val session: ClientAppSession, val id: RdDocumentId, val document: Document) {
  /** Brings the client's copy to the document's whole text, in the client's open patch session. */
  fun sendInitialTextChange() {
    getEngine(session).currentChangeScope?.addChange(RdDocumentText(id, document.text))
  }
}
