// Stand-in for the IDE platform's starter lookup: the appStarter entries of the loaded plug-in descriptors, by id.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationStarter
import java.util.concurrent.ConcurrentHashMap

/** Filled by the launcher from the descriptors' appStarter entries; each starter is created on first use. */
internal val appStarters = ConcurrentHashMap<String, Lazy<ApplicationStarter>>()

fun findStarter(key: String): ApplicationStarter? = appStarters[key]?.value

/** The id this starter is registered under, if it is. */
fun ApplicationStarter.getCommandNameFromExtension(): String? =
  appStarters.entries.firstOrNull { it.value.isInitialized() && it.value.value === this }?.key
