package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.CodeWithMeFrontendBundle
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

/** Asks the unattended host, through its remote-control session, to remove [user] from the shared session. */
internal fun createKickAction(session: ThinClientUnattendedHostControlHost.RemoteControlSession, user: RdUserModel): AnAction =
  object : AnAction(CodeWithMeFrontendBundle.message("action.kick", user.name)) {
    override fun actionPerformed(e: AnActionEvent) = session.kickUser.fire(user.userId)
  }
