package com.selradex.watchers

import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.selradex.GoNotifications
import com.selradex.i18n.GoBundle

/** Tells, once a session, that gofmt on save was turned off because a file watcher formats Go files too. */
@Service(Service.Level.PROJECT)
class GoConflictingActionsOnSaveNotificationManager(private val project: Project) {
  @Volatile
  private var notified = false

  fun notify(watcherName: String) {
    if (notified) return
    notified = true
    Notifications.Bus.notify(GoNotifications.getToolsIntegrationGroup().createNotification(
      GoBundle.message("actions.on.save.gofmt.disabled.because.of.conflict.title"),
      GoBundle.message("actions.on.save.gofmt.disabled.because.of.conflict.hint.label", watcherName),
      NotificationType.WARNING), project)
  }
}
