// Stand-in for the IDE platform's NotificationGroupManager: groups by id.
package com.intellij.notification

import java.util.concurrent.ConcurrentHashMap

class NotificationGroupManager {
  private val groups = ConcurrentHashMap<String, NotificationGroup>()

  /**
   * Creates unknown groups on demand, unlike the platform, which has only registered groups.
   */
  fun getNotificationGroup(groupId: String): NotificationGroup = groups.getOrPut(groupId) { NotificationGroup(groupId) }

  companion object {
    private val INSTANCE = NotificationGroupManager()

    @JvmStatic
    fun getInstance(): NotificationGroupManager = INSTANCE
  }
}
