/*
 * Tests VgoSettingsUI three ways. First, the mapping between DownloadSettingsState and the pair of
 * global and project download flags. Second, the form's apply, reset and isModified cycle against
 * VgoProjectSettings. Third, the Go Modules configurable found through the settings registry of an
 * opened project. Form controls are located by type in the component tree.
 */
package com.selradex.vgo.configuration

import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.components.JBCheckBox
import com.intellij.util.ui.UIUtil
import com.selradex.GoPluginHost
import com.selradex.vgo.configuration.VgoSettingsUI.DownloadSettingsState
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.JComponent

class VgoSettingsUITest {
  @Test
  fun `download state maps the global and project flags both ways`() {
    val project = ProjectImpl(null, "p")
    val ui = VgoSettingsUI(project, false)
    val global = VgoSettings.getInstance()
    val local = VgoProjectSettings.getInstance(project)
    // Each state is saved and loaded back, so the mapping must round-trip, and each state must set
    // both flags as its globallyEnabled and projectEnabled fields say.
    for (state in DownloadSettingsState.entries) {
      ui.saveDownloadSettingsState(state)
      assertEquals(state.globallyEnabled, global.isAutomaticDependenciesDownloadGloballyEnabled)
      assertEquals(state.projectEnabled, local.isAutomaticDependenciesDownloadEnabled)
      assertEquals(state, ui.loadDownloadSettingsState())
    }
    // a project "true" override under a global "true" still reads as enabled for all
    global.isAutomaticDependenciesDownloadGloballyEnabled = true
    local.setAutomaticDependenciesDownloadEnabled(true)
    assertEquals(DownloadSettingsState.ENABLE_GLOBALLY, ui.loadDownloadSettingsState())
  }

  @Test
  fun `form applies integration, environment and download choice, and resets from settings`() {
    val project = ProjectImpl(null, "p")
    val ui = VgoSettingsUI(project, false)
    val settings = VgoProjectSettings.getInstance(project)
    val component = ui.getComponent()
    // Index 0 relies on the integration checkbox being the first JBCheckBox in the tree; likewise
    // the first ComboBox must hold the download choice.
    val integration = UIUtil.findComponentsOfType(component as JComponent, JBCheckBox::class.java)[0]
    val env = UIUtil.findComponentsOfType(component, VgoEnvironmentVariablesField::class.java)[0]
    val combo = UIUtil.findComponentsOfType(component, ComboBox::class.java)[0]
    // A fresh form matches the settings it was built from.
    assertFalse(ui.isModified(settings))

    integration.isSelected = true
    env.envs = mapOf("GOPROXY" to "direct")
    combo.selectedItem = DownloadSettingsState.DISABLE_ONLY_FOR_THIS_PROJECT
    assertTrue(ui.isModified(settings))
    ui.apply(settings)
    assertTrue(settings.isIntegrationEnabled)
    assertEquals(mapOf("GOPROXY" to "direct"), settings.environment)
    // Applying also records the variable name in the global VgoSettings list of known variables.
    assertTrue("GOPROXY" in VgoSettings.getInstance().knownEnvironmentVariables)
    // DISABLE_ONLY_FOR_THIS_PROJECT turns the project flag off.
    assertEquals(false, settings.isAutomaticDependenciesDownloadEnabled)

    // Changing the stored value and resetting pulls it back into the form, which then matches the
    // settings again.
    settings.isIntegrationEnabled = false
    ui.reset(settings)
    assertFalse(integration.isSelected)
    assertFalse(ui.isModified(settings))
  }

  @Test
  fun `the Go Modules page made from the registry applies to the project it was made for`(@TempDir dir: Path) {
    GoPluginHost.start()
    GoPluginHost.closing(ProjectManager.getInstance().openProject(dir)) { project ->
      val page = ShowSettingsUtilImpl.getConfigurableGroups(project, true).flatMap { it.configurables }.filterIsInstance<VgoConfigurable>().first()
      // The first checkbox of the page found through the opened project's configurable groups is
      // the integration switch; applying it must write to that same project's settings.
      UIUtil.findComponentsOfType(page.createComponent() as JComponent, JBCheckBox::class.java)[0].isSelected = true
      page.apply()
      assertTrue(VgoProjectSettings.getInstance(project).isIntegrationEnabled)
    }
  }
}
