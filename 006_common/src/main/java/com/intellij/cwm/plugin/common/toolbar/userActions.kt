package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdUserModel

/** The user's actions (jump to, follow, stop following, full sync) as one group. */
fun createActionGroup(userManager: UserManager, user: RdUserModel): RdUserActionGroup =
  RdUserActionGroup(user, userManager.createUserActions(user))

fun createJumpToAction(userManager: UserManager, user: RdUserModel): AnAction = userAction("action.jump.to") {
  userManager.jumpTo(user)
}

fun createFollowAction(userManager: UserManager, user: RdUserModel): AnAction = userAction("action.follow") {
  userManager.startFollowing(user)
}

fun createStopFollowingAction(userManager: UserManager, user: RdUserModel): AnAction = userAction("action.stop.following") {
  if (userManager.lead.value == user) userManager.stopFollowingOrSync()
}

fun createFullSyncAction(userManager: UserManager, user: RdUserModel): AnAction = userAction("action.full.sync") {
  userManager.startFullSync(user)
}

/** Full sync: the local user follows [user] and [user] is made to follow the local user. */
fun UserManager.startFullSync(user: RdUserModel) {
  startFollowing(user)
  requestFollowing(user, true)
}

private fun userAction(key: String, perform: () -> Unit): AnAction = object : AnAction(CodeWithMeCommonBundle.message(key)) {
  override fun actionPerformed(e: AnActionEvent) = perform()
}
