package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.frontend.CodeWithMeFrontendBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** What a guest is told when following stops or its connection ends: a notification, or a dialog that runs [onClose] once closed. */
object GuestNotifications {
  fun showFollowingStoppedNotification(project: Project) {
    Notification("CodeWithMe", "", CodeWithMeFrontendBundle.message("notification.following.stopped"), NotificationType.INFORMATION)
      .notify(project)
  }

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) = showDialog("dialog.guest.limit.reached", null, onClose)

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) = showDialog("dialog.session.not.found", message, onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) = showDialog("dialog.free.session.ended", null, onClose)

  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) = showDialog("dialog.connection.declined", message, onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) = showDialog("dialog.kicked.by.host", null, onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) = showDialog("dialog.session.ended.by.host", message, onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) = showDialog("dialog.host.exiting", message, onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) = showDialog("dialog.no.retries.left", null, onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = showDialog("dialog.error", message, onClose)

  /** The dialog titled by [key]'s text; the text is [message] when one is given, else the standard one. */
  private fun showDialog(key: String, message: String?, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(message ?: CodeWithMeFrontendBundle.message("$key.text"), CodeWithMeFrontendBundle.message("$key.title"))
    onClose?.invoke()
  }
}
