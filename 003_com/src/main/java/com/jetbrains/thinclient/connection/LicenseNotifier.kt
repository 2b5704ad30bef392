package com.jetbrains.thinclient.connection

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType

/** Tells the user that the host's licence does not cover this session. */
object LicenseNotifier {
  fun notifyUnlicensed() {
    Notification("ThinClient.Licensing", "No licence", "The host's licence does not cover this session.", NotificationType.WARNING).notify(null)
  }
}
