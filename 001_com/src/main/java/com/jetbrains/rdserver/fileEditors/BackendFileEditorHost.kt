/*
 * Keeps a project session's file editors by protocol id, so incoming ids can be resolved to the
 * backend editor; adding under an existing id replaces the old editor.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rd.ide.model.RdFileEditorId
import java.util.concurrent.ConcurrentHashMap

/** A client's file editors on the backend, by the ids the protocol gives them. */
class BackendFileEditorHost(private val session: ClientProjectSession) {
  private val editors = ConcurrentHashMap<RdFileEditorId, FileEditor>()

  fun addEditor(id: RdFileEditorId, editor: FileEditor) {
    editors[id] = editor
  }

  /**
   * Null when no editor was added under this id.
   */
  fun getEditor(id: RdFileEditorId): FileEditor? = editors[id]

  companion object {
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = session.service()
  }
}
