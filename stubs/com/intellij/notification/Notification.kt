// Stand-in for the IDE platform's Notification: a message with actions.
package com.intellij.notification

import com.intellij.openapi.actionSystem.AnAction

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  val actions: MutableList<AnAction> = ArrayList()
  var isExpired: Boolean = false
    private set

  fun addAction(action: AnAction): Notification { actions.add(action); return this }
  /**
   * Only sets the flag; the platform's expire also hides a shown balloon.
   */
  fun expire() { isExpired = true }
  fun notify(project: com.intellij.openapi.project.Project?) = Notifications.Bus.notify(this, project)
  override fun toString(): String = "$type: $title $content"
}
