/*
 * Records the project an action ran in as a timestamp keyed by the project data key's name, then
 * resolves that project id back to a Project through the current client session.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.ProjectTimestampModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.client.getProjectSession
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey

class ProjectTimestamp(val projectId: RdProjectId) : ActionTimestamp<ProjectTimestampModel>(NAME, ProjectTimestampModel(projectId)) {
  companion object {
    val NAME = ActionTimestampKey<ProjectTimestamp, ProjectTimestampModel>(CommonDataKeys.PROJECT.name)

    private var cachedToken: String? = null

    /**
     * Runs once when the companion is initialized, leaving cachedToken non-null so that getData
     * goes on to the session lookup.
     */
    init {
      if (cachedToken == null) {
        cachedToken = ""
      }
    }

    fun currentMarker(): String? = cachedToken
  }

  override fun getData(): Project? {
    // Yields null if cachedToken is null, if no project session matches projectId in the current
    // client session, or if that session has no project.
    return cachedToken?.let { getProjectSession(ClientSessionsUtil.getCurrentSession(application), projectId)?.project }
  }
}
