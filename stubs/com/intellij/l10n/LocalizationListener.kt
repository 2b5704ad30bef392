// Stand-in for the IDE platform's localization listener: only the members the project calls.
package com.intellij.l10n

import com.intellij.util.messages.Topic

/** Hears that the IDE's language or region was changed. */
interface LocalizationListener {
  fun languageAndRegionChanged()

  companion object {
    @JvmField
    val TOPIC: Topic<LocalizationListener> = Topic("Language and region", LocalizationListener::class.java)
  }
}
