// Stand-in for the IDE platform's DslConfigurableBase: a configurable whose form is a UI DSL panel.
package com.intellij.openapi.options

import com.intellij.openapi.ui.DialogPanel
import javax.swing.JComponent

abstract class DslConfigurableBase : UnnamedConfigurable {
  private var panel: DialogPanel? = null

  protected abstract fun createPanel(): DialogPanel

  override fun createComponent(): JComponent = panel ?: createPanel().also { panel = it }
  override fun isModified(): Boolean = panel?.isModified() ?: false
  /** Writes the form back, unless a field's check refuses it. */
  override fun apply() {
    val panel = panel ?: return
    panel.validateAll().firstOrNull()?.let { throw ConfigurationException(it.message) }
    panel.apply()
  }
  override fun reset() { panel?.reset() }
  override fun disposeUIResources() { panel = null }
}
