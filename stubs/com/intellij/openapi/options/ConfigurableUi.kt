// Stand-in for the IDE platform's ConfigurableUi: only the members the project calls.
package com.intellij.openapi.options

import javax.swing.JComponent

interface ConfigurableUi<S> {
  fun reset(settings: S)
  fun isModified(settings: S): Boolean
  @Throws(ConfigurationException::class)
  fun apply(settings: S)
  fun getComponent(): JComponent
}
