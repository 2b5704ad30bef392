// Stand-in for the IDE platform's code style change listener.
package com.intellij.psi.codeStyle

import com.intellij.util.messages.Topic

fun interface CodeStyleSettingsListener {
  fun codeStyleSettingsChanged(event: CodeStyleSettingsChangeEvent)

  companion object {
    @JvmField
    val TOPIC: Topic<CodeStyleSettingsListener> = Topic("code style settings", CodeStyleSettingsListener::class.java)
  }
}
