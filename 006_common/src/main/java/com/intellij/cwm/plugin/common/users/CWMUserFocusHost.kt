/*
 * Keeps, as a per-project service, which editors belong to the followed user and which tool window
 * it has active; setters replace the whole state, and readers on any thread ask through
 * isLeadEditor and getLeadActiveToolWindowId.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

/** Where the followed (lead) user's focus is: the editors it has open and its active tool window. */
class CWMUserFocusHost(private val project: Project) {
  /**
   * Weak keys let an editor nobody else holds drop out without a call here; every access locks on
   * this set.
   */
  private val leadEditors = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Editor, Boolean>())

  @Volatile
  private var leadToolWindowId: String? = null

  /**
   * Clearing and refilling under one lock means no reader sees a half-replaced set.
   */
  fun setLeadEditors(editors: Collection<Editor>) = synchronized(leadEditors) {
    leadEditors.clear()
    leadEditors.addAll(editors)
  }

  fun isLeadEditor(editor: Editor): Boolean = synchronized(leadEditors) { editor in leadEditors }

  fun getLeadActiveToolWindowId(): String? = leadToolWindowId

  fun setLeadActiveToolWindowId(id: String?) {
    leadToolWindowId = id
  }

  companion object {
    fun getInstance(project: Project): CWMUserFocusHost = project.service()
  }
}
