// Stand-in for the IDE platform's rd client-session functions: only the members the project calls.
package com.jetbrains.rd.platform.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.rdProjectId

/** The client's session in the project the protocol names [projectId]. */
fun getProjectSession(session: ClientAppSession, projectId: RdProjectId): ClientProjectSession? =
  session.projectSessions.firstOrNull { it.project.rdProjectId == projectId }
