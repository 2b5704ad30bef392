/*
 * Tells the user about following through notifications of one group: a follow request either runs
 * its callback at once or waits for the user to click the notification's action, and a retarget
 * only informs.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.jetbrains.codeWithMe.model.RdUserModel

/** Notifications about following between users. */
object UserNotifications {
  private const val GROUP = "CodeWithMe"

  /** Asks whether to follow [user]; a forced request starts following at once. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, follow: () -> Unit) {
    // A forced request skips the notification, so follow runs on the calling thread right away.
    if (force) {
      follow()
      return
    }
    // The user's name is escaped so characters such as < or & in it show as text in the
    // notification's content.
    val notification = Notification(GROUP, "", CodeWithMeCommonBundle.message("notification.follow.request", StringUtil.escapeXmlEntities(user.name)),
                                    NotificationType.INFORMATION)
    notification.addAction(object : AnAction(CodeWithMeCommonBundle.message("notification.follow.action")) {
      override fun actionPerformed(e: AnActionEvent) {
        // Expiring first takes the notification away, so its action cannot be clicked again to
        // follow twice.
        notification.expire()
        follow()
      }
    })
    notification.notify(project)
  }

  /**
   * Both names are escaped in the same way, and no action is offered.
   */
  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    Notification(GROUP, "", CodeWithMeCommonBundle.message("notification.follow.retarget", StringUtil.escapeXmlEntities(fromUser.name),
                                                                  StringUtil.escapeXmlEntities(toUser.name)),
                 NotificationType.INFORMATION).notify(project)
  }
}
