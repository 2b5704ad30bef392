package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.util.lifetime

/** The host's follow registry of [project]; the host is its first user. */
internal class BackendFollowMeManager(private val project: Project) : FollowMeManager(project.lifetime) {
  init {
    initializeHostUser(project.lifetime)
  }

  /** The host, who followed [whomUser], now follows the user [whomUser] follows: it is told so. */
  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    if (who == ClientId.localId) UserNotifications.showFollowingRetargetNotification(project, whomUser, getUser(transitiveFollowId))
  }

  override fun assertIsDispatchThread() = ThreadingAssertions.assertEventDispatchThread()
}
