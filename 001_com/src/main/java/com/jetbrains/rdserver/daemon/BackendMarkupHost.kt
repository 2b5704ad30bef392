/*
 * Keeps per-session registries of markup contributors, one keyed by a document and project pair,
 * one by editor; registering again under the same key replaces the earlier contributor, and
 * lookups give null when nothing is registered.
 */
package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** Who sends a client the highlighters of each document (per project) and each editor. */
class BackendMarkupHost(private val session: ClientAppSession) {
  /**
   * A document open in several projects can hold a separate contributor for each.
   */
  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, BackendMarkupContributor>()
  private val editorContributors = ConcurrentHashMap<Editor, BackendMarkupContributor>()

  fun addContributor(document: Document, project: Project, contributor: BackendMarkupContributor) {
    documentContributors[document to project] = contributor
  }

  fun addContributor(editor: Editor, contributor: BackendMarkupContributor) {
    editorContributors[editor] = contributor
  }

  fun getContributor(document: Document, project: Project): BackendMarkupContributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): BackendMarkupContributor? = editorContributors[editor]

  companion object {
    /**
     * One instance per client app session, taken from the session's services.
     */
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.service()
  }
}
