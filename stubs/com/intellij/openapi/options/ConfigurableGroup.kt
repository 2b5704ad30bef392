// Stand-in for the IDE platform's ConfigurableGroup: only the members the project calls.
package com.intellij.openapi.options

/** Settings pages shown together. */
open class ConfigurableGroup(val displayName: String, val configurables: List<Configurable>)
