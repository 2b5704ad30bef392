package com.selradex

import com.intellij.notification.NotificationGroup
import com.intellij.notification.NotificationGroupManager

object GoNotifications {
  /** Notifications about Go tools: SDKs, toolchains, modules. */
  @JvmStatic
  fun getToolsIntegrationGroup(): NotificationGroup = NotificationGroupManager.getInstance().getNotificationGroup("Go tools integration")
}
