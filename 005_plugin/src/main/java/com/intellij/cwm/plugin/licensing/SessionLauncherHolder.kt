package com.intellij.cwm.plugin.licensing

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import java.util.UUID

/** Starts the project's shared session: a new session id, the session the caller describes, then its join link copied. */
class SessionLauncher {
  fun launch(project: Project, silent: Boolean, session: () -> Any?, onStarted: () -> Unit) {
    val flags = Flags.getInstance(project)
    flags.sessionId = flags.sessionId ?: UUID.randomUUID().toString()
    flags.sessionInfo = session()
    if (!silent) InviteLinkCopier.instance.copyInviteLink(project)
    ApplicationManager.getApplication().invokeLater { onStarted() }
  }
}

object SessionLauncherHolder {
  @JvmStatic
  val launcher: SessionLauncher = SessionLauncher()
}

/** Ends the project's shared session. */
class SessionStopper {
  fun stopSession(project: Project) = Flags.getInstance(project).stop()

  companion object {
    @JvmStatic
    val instance: SessionStopper = SessionStopper()
  }
}
