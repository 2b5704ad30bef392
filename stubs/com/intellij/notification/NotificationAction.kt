// Stand-in for the IDE platform's NotificationAction: only the members the project calls.
package com.intellij.notification

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

abstract class NotificationAction(text: String?) : AnAction(text) {
  abstract fun actionPerformed(e: AnActionEvent, notification: Notification)
  /**
   * Empty here; the platform's version calls the two-argument method with the event's
   * notification.
   */
  override fun actionPerformed(e: AnActionEvent) {}

  companion object {
    @JvmStatic
    fun createSimple(text: String, action: Runnable): NotificationAction = object : NotificationAction(text) {
      override fun actionPerformed(e: AnActionEvent, notification: Notification) = action.run()
      override fun actionPerformed(e: AnActionEvent) = action.run()
    }
  }
}
