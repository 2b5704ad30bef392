package com.jetbrains.thinclient.connection

import com.intellij.openapi.util.Key

/** Where the settings of the client's connection are kept in the application's user data. */
object ConnectionSettingsKeys {
  private val SETTINGS: Key<ConnectionSettings> = Key.create("thinclient.connection.settings")

  fun settingsKey(): Key<ConnectionSettings> = SETTINGS
}
