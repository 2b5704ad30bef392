package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

/** A client's editors on the backend, by the ids the protocol gives them. */
class BackendEditorHost(private val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<TextControlId, BackendEditorSynchronizer>()

  fun addEditor(id: TextControlId, editor: Editor): BackendEditorSynchronizer =
    synchronizers.getOrPut(id) {
      ClientEditorManager.assignClientId(editor, session.clientId)
      BackendEditorSynchronizer(session, id, editor)
    }

  fun tryGetSynchronizer(id: TextControlId): BackendEditorSynchronizer? = synchronizers[id]

  fun getSynchronizer(id: TextControlId): BackendEditorSynchronizer = tryGetSynchronizer(id) ?: error("No editor $id")

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()
  }
}
