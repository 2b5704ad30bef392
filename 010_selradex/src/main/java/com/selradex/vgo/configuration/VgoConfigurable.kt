/*
 * Shows the Go modules options page, which ConfigurableBase builds from a VgoSettingsUI and binds
 * to this project's VgoProjectSettings instance.
 */
package com.selradex.vgo.configuration

import com.intellij.openapi.options.ConfigurableBase
import com.intellij.openapi.project.Project

/** The Go modules settings page. */
class VgoConfigurable(private val project: Project) :
  ConfigurableBase<VgoSettingsUI, VgoProjectSettings>("vgo", "Go Modules", "Go_modules") {
  override fun getSettings(): VgoProjectSettings = VgoProjectSettings.getInstance(project)
  override fun createUi(): VgoSettingsUI = VgoSettingsUI(project, false)
}
