package com.intellij.cwm.plugin.options

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/**
 * Whether shared sessions are on, and the lobby server they use: the public one at the URL set here
 * (-Dcwm.lobby.url, else [DEFAULT_LOBBY_URL]) unless sessions are switched off (-Dcwm.enabled=false).
 */
class CodeWithMeSystemSettings {
  val isCodeWithMeEnabled: IProperty<Boolean?> = Property(System.getProperty("cwm.enabled")?.toBoolean() ?: true)

  private val config = MutableStateFlow(configuration(System.getProperty(LOBBY_URL_PROPERTY) ?: DEFAULT_LOBBY_URL))

  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  /** Points the sessions at another lobby; the setting holds for the rest of the run. */
  fun setLobbyUrlToPropertiesComponent(url: URL) {
    System.setProperty(LOBBY_URL_PROPERTY, url.toString())
    config.value = configuration(url.toString())
  }

  private fun configuration(url: String): LobbyServerConfiguration =
    if (isCodeWithMeEnabled.value == false) LobbyServerConfiguration.Disabled
    else LobbyServerConfiguration.Public(LobbyServerConfiguration.EditableUrl(url, true))

  companion object {
    private const val LOBBY_URL_PROPERTY = "cwm.lobby.url"

    /** The lobby this build uses by default: one on this machine. */
    const val DEFAULT_LOBBY_URL: String = "http://localhost:8090"
  }
}
