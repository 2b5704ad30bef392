// Stand-in for the IDE platform's NotificationsManagerImpl: only the members the project calls.
package com.intellij.notification.impl

class NotificationsManagerImpl {
  companion object {
    /** Client property of a balloon's content that shows a notification. */
    const val NOTIFICATION_BALLOON_FLAG: String = "NotificationsManagerImpl.notificationBalloon"
  }
}
