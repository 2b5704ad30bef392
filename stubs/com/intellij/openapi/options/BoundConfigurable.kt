// Stand-in for the IDE platform's BoundConfigurable: a named configurable over a UI DSL panel.
package com.intellij.openapi.options

abstract class BoundConfigurable(private val displayName: String, private val helpTopic: String? = null) : DslConfigurableBase(), Configurable {
  override fun getDisplayName(): String = displayName
  override fun getHelpTopic(): String? = helpTopic
}
