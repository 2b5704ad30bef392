package com.jetbrains.rdserver.options

/** The window that shows the settings to a client; its root pane carries [SETTINGS_HOST_WINDOW_KEY] = true. */
object BackendRemoteSettingsHost {
  const val SETTINGS_HOST_WINDOW_KEY: String = "BackendRemoteSettingsHost.settingsHostWindow"
}
