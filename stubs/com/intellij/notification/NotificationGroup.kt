// Stand-in for the IDE platform's NotificationGroup: only the members the project calls.
package com.intellij.notification

class NotificationGroup(val displayId: String) {
  fun createNotification(title: String, content: String, type: NotificationType): Notification = Notification(displayId, title, content, type)
  fun createNotification(content: String, type: NotificationType): Notification = Notification(displayId, "", content, type)
}
