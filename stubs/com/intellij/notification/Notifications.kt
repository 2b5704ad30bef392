// Stand-in for the IDE platform's Notifications: notifications go to the topic's listeners and the log.
package com.intellij.notification

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

interface Notifications {
  fun notify(notification: Notification)

  object Bus {
    @JvmStatic
    fun notify(notification: Notification, project: Project?) {
      if (NotificationRouter.EP_NAME.extensionList.any { it.routeNotification(notification, project) }) return
      NotificationsManager.getNotificationsManager().shown(notification)
      // Logging each shown notification happens only in this stub; the platform's Bus does not log
      // them.
      com.intellij.openapi.diagnostic.Logger.getInstance(Notifications::class.java).info(notification.toString())
      (project?.messageBus ?: ApplicationManager.getApplication().messageBus).syncPublisher(TOPIC).notify(notification)
    }

    @JvmStatic
    fun notify(notification: Notification) = notify(notification, null)
  }

  companion object {
    @JvmField
    val TOPIC: Topic<Notifications> = Topic("Notification", Notifications::class.java)
  }
}
