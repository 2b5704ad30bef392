/*
 * Reacts to an IDE language or region change by reading the default locale as a language tag and
 * passing it to the broadcast service under the LanguageAndRegion component and locale key. That
 * service writes it to each remote client and reloads that client's stored state.
 */
package com.jetbrains.rdserver.settings

import com.intellij.l10n.LocalizationListener
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.application
import java.util.Locale

private val logger: Logger = logger<BackendLanguageAndRegionSettingsListener>()

/** Sends the IDE's new language and region to every remote client. */
class BackendLanguageAndRegionSettingsListener : LocalizationListener {
  override fun languageAndRegionChanged() {
    // toLanguageTag turns a locale into a string such as en-US, which is the value the clients
    // receive.
    val locale = Locale.getDefault().toLanguageTag()
    logger.info("Language and region changed to $locale")
    application.service<BackendBroadcastSettingsStorageService>().broadcast(COMPONENT_NAME, LOCALE_KEY, locale)
  }

  companion object {
    const val COMPONENT_NAME: String = "LanguageAndRegion"
    const val LOCALE_KEY: String = "locale"
  }
}
