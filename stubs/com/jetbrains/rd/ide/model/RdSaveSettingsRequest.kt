// Stand-in for the IDE platform's rd model class RdSaveSettingsRequest: only the members the project calls.
package com.jetbrains.rd.ide.model

/** The client asks the backend to save its settings (all of them when [forceSavingAllSettings]). */
data class RdSaveSettingsRequest(val forceSavingAllSettings: Boolean, val forceExecuteImmediately: Boolean) : RdRequest()
