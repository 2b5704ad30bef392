/*
 * Claims a notification for the current client session when isRemoteBackend() holds and that
 * session is not local, passing it to notifyClient; otherwise returns false.
 */
package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.notification.NotificationRouter
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application

class GuestNotificationRouter : NotificationRouter {

  override fun routeNotification(notification: Notification, project: Project?): Boolean {
    val shouldShowClientNotification = isRemoteBackend()
    val session: ClientSession = if (shouldShowClientNotification && project != null) {
      // Prefers the project's session, falling back to the application's, whose lookup throws via
      // !! if absent.
      ClientSessionsUtil.getCurrentSession(project) ?: ClientSessionsUtil.getCurrentSession(application)!!
    } else {
      ClientSessionsUtil.getCurrentSession(application)!!
    }
    // Without remote clients there is no need to route the notification
    if (!shouldShowClientNotification) return false
    // A local session is not claimed.
    if (session.isLocal) return false

    notifyClient(notification, session)
    return true
  }

}
