// Stand-in for the IDE platform's UISettingsListener: only the members the project calls.
package com.intellij.ide.ui

import com.intellij.util.messages.Topic

fun interface UISettingsListener {
  fun uiSettingsChanged(uiSettings: UISettings)

  companion object {
    @JvmField
    val TOPIC: Topic<UISettingsListener> = Topic(UISettingsListener::class.java)
  }
}
