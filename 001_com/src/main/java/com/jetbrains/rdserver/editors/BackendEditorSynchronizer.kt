package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdserver.requests.getEngine

/** A client's editor on the backend. */
class BackendEditorSynchronizer(private val session: ClientAppSession, val textControlId: TextControlId, val editor: Editor) {
  /** Brings the client's caret to where the editor's is, in the client's open patch session. */
  fun sendInitialCaretState() {
    getEngine(session).currentChangeScope?.addChange(RdCaretState(textControlId, editor.caretModel.offset))
  }
}
