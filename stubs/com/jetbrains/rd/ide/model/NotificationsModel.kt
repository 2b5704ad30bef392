// Stand-in for the IDE platform's rd model class NotificationsModel: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

/** Notifications the backend sends a client. */
class NotificationsModel {
  val notifications: Signal<RdNotification> = Signal()
}

val IProtocol.notificationsModel: NotificationsModel get() = getOrCreateExtension(NotificationsModel::class) { NotificationsModel() }
