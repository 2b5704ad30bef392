package com.intellij.cwm.plugin.options

/** Which lobby server the host's sessions go through. */
sealed class LobbyServerConfiguration {
  /** A lobby address and whether the user may change it. */
  data class EditableUrl(val serverURL: String, val isEditable: Boolean)

  data object Disabled : LobbyServerConfiguration()
  data object Loading : LobbyServerConfiguration()
  data class Enterprise(val url: EditableUrl) : LobbyServerConfiguration()
  data class Public(val url: EditableUrl) : LobbyServerConfiguration()
}
