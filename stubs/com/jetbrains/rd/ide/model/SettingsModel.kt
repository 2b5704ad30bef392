// Stand-in for the IDE platform's rd model class SettingsModel: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.ViewableMap

/** A client's settings: the projects it is ready to work in, and its setting values by "component/key". */
class SettingsModel {
  val projectIsReady: ViewableMap<RdProjectId, Boolean> = ViewableMap()
  val values: ViewableMap<String, String> = ViewableMap()
}

val IProtocol.settingsModel: SettingsModel get() = getOrCreateExtension(SettingsModel::class) { SettingsModel() }
