// Stand-in for the IDE platform's build-tools settings page: an empty page.
package com.intellij.openapi.externalSystem.service.settings

import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.project.Project
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * An empty settings page that never reports changes and applies nothing.
 */
class ExternalSystemGroupConfigurable(private val project: Project) : SearchableConfigurable {
  override fun getId(): String = "build.tools"
  override fun getDisplayName(): String = "Build Tools"
  override fun createComponent(): JComponent = JPanel()
  override fun isModified(): Boolean = false
  override fun apply() {}
}
