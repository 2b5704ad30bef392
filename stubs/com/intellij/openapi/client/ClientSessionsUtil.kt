// Stand-in for the IDE platform's ClientSessionsUtil: only the members the project calls.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.project.Project

object ClientSessionsUtil {
  /** The application session of the client the current thread works for. */
  @JvmStatic
  fun getCurrentSession(application: Application): ClientAppSession =
    ClientSessionsManager.getAppSession(ClientId.current) ?: ClientSessionsManager.getAppSession(ClientId.localId)!!

  /** The project session of the client the current thread works for, if it has one in [project]. */
  @JvmStatic
  fun getCurrentSession(project: Project): ClientProjectSession? = ClientSessionsManager.getProjectSession(project, ClientId.current)
}
