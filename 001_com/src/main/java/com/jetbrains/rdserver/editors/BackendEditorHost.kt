package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.client.ClientSessionsManager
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

  /** The synchronizer of [editor], if it is one of this client's. */
  fun tryGetSynchronizer(editor: Editor): BackendEditorSynchronizer? = synchronizers.values.firstOrNull { it.editor == editor }

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()

    /** The synchronizer of [editor] in the session of the client it belongs to; null for an editor no client has. */
    fun getSynchronizer(editor: Editor): BackendEditorSynchronizer? {
      val clientId = ClientEditorManager.getClientId(editor) ?: return null
      val session = ClientSessionsManager.getAppSession(clientId) ?: return null
      return getInstance(session).tryGetSynchronizer(editor)
    }
  }
}

/** The id of this editor on its client, if a client has it. */
val Editor.textControlId: TextControlId? get() = BackendEditorHost.getSynchronizer(this)?.textControlId
