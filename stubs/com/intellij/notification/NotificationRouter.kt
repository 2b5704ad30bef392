// Stand-in for the IDE platform's NotificationRouter: only the members the project calls.
package com.intellij.notification

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/** May take a notification before it is shown here: true when it has been routed elsewhere. */
interface NotificationRouter {
  fun routeNotification(notification: Notification, project: Project?): Boolean

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<NotificationRouter> = ExtensionPointName("com.intellij.notificationRouter")
  }
}
