// Stand-in for the IDE platform's inlay-settings preview marker: editors marked with the key are previews.
package com.intellij.codeInsight.hints.settings.language

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder

val INLAY_SETTINGS_EDITOR_KEY: Key<Boolean> = Key.create("inlay.settings.editor")

val Editor.isInlaySettingsEditor: Boolean get() = (this as? UserDataHolder)?.getUserData(INLAY_SETTINGS_EDITOR_KEY) == true
