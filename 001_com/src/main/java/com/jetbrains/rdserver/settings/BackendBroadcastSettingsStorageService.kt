package com.jetbrains.rdserver.settings

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.launch

private val logger: Logger = logger<BackendBroadcastSettingsStorageService>()

/**
 * Settings the backend shares with every remote client: a change goes to each client at once, and into the client's
 * per-client storage once that client is connected.
 */
class BackendBroadcastSettingsStorageService {
  fun broadcast(componentName: String, key: String, value: String) {
    logger.info("Broadcasting $componentName/$key")
    for (session in ClientSessionsManager.getAppSessions(ClientKind.REMOTE)) {
      session.protocol.settingsModel.values["$componentName/$key"] = value
      session.coroutineScope.launch {
        session.service<BackendPerClientSettingsStorageService>()
          .reloadComponentState(componentName, listOf(key), RdSettingsStorageService.ReloadReason.Broadcast)
      }
    }
  }
}
