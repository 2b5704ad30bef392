/*
 * Reaches clients through session state. One helper checks whether any remote app session exists;
 * the other fires an RdNotification on the client's app-level protocol.
 */
package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.ide.model.RdNotification
import com.jetbrains.rd.ide.model.notificationsModel
import com.jetbrains.rdserver.core.protocol

/** True while this IDE serves remote clients. */
internal fun isRemoteBackend(): Boolean = ClientSessionsManager.getAppSessions(ClientKind.REMOTE).isNotEmpty()

/** Sends the notification to the session's client to show. */
internal fun notifyClient(notification: Notification, session: ClientSession) {
  // A project session is lifted to its app session; any other session must already be an app
  // session, or the cast throws.
  val appSession = (session as? ClientProjectSession)?.appSession ?: session as ClientAppSession
  appSession.protocol.notificationsModel.notifications.fire(
    RdNotification(notification.groupId, notification.title, notification.content, notification.type.name))
}
