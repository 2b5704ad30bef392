/*
 * Reloads a component's stored state for the given keys by passing all arguments unchanged to
 * forceReloadComponentState.
 */
package com.jetbrains.rdserver.settings

import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService

internal suspend fun BackendPerClientSettingsStorageService.reloadComponentState(
  componentName: String,
  effectiveKeys: List<String>,
  reloadReason: RdSettingsStorageService.ReloadReason,
) {
  forceReloadComponentState(componentName, effectiveKeys, reloadReason)
}
