// Stand-in for the IDE platform's ConfigurableBase: a configurable that hands its settings to a ConfigurableUi.
package com.intellij.openapi.options

import javax.swing.JComponent

/**
 * Makes the UI once and fills it from settings; until then, nothing is modified or applied.
 */
abstract class ConfigurableBase<UI : ConfigurableUi<S>, S>(private val id: String, private val displayName: String, private val helpTopic: String?)
  : SearchableConfigurable {
  private var ui: UI? = null

  protected abstract fun getSettings(): S
  protected abstract fun createUi(): UI

  override fun getId(): String = id
  override fun getDisplayName(): String = displayName
  override fun getHelpTopic(): String? = helpTopic

  override fun createComponent(): JComponent {
    val created = ui ?: createUi().also { ui = it }
    val component = created.getComponent()
    created.reset(getSettings())
    return component
  }

  override fun isModified(): Boolean = ui?.isModified(getSettings()) ?: false
  override fun apply() { ui?.apply(getSettings()) }
  override fun reset() { ui?.reset(getSettings()) }
  override fun disposeUIResources() { ui = null }
}
