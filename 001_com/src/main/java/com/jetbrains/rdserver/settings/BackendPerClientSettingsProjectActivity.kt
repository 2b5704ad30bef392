package com.jetbrains.rdserver.settings

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

/** Has the settings storage of each client already connected watch a project as it opens, for the client's report that it is ready there. */
class BackendPerClientSettingsProjectActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    for (session in ClientSessionsManager.getAppSessions(ClientKind.REMOTE)) {
      session.service<BackendPerClientSettingsStorageService>().watchProjectReady(project)
    }
  }
}
