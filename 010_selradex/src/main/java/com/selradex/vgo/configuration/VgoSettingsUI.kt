/*
 * Builds the Go modules settings panel and binds its controls to project-level and global
 * settings. getComponent must run first, because it creates the DialogPanel that reset, isModified
 * and apply delegate to. The integration checkbox enables or disables an indented group holding an
 * environment-variables field, a vendoring checkbox and a combo box. The combo box maps four
 * download states onto a global flag plus a nullable per-project override. Choosing a state that
 * turns downloading on routes the settings write through GoLibrariesUtil.updateLibraries, while
 * any other choice writes the settings directly.
 */
package com.selradex.vgo.configuration

import com.selradex.GoLibrariesUtil
import com.selradex.i18n.GoBundle
import com.intellij.ide.BrowserUtil
import com.intellij.ide.DataManager
import com.intellij.openapi.externalSystem.service.settings.ExternalSystemGroupConfigurable
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.options.ConfigurableUi
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.RootsChangeRescanningInfo
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.ContextHelpLabel
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.components.ValidationType
import com.intellij.ui.dsl.builder.components.validationTooltip
import com.intellij.util.ui.JBUI

import java.awt.Component

import javax.swing.JComponent

/**
 * When myDialogMode is true, getComponent gives the panel a preferred size of 400 by 250.
 */
class VgoSettingsUI(private val project: Project,
                    private val myDialogMode: Boolean) : ConfigurableUi<VgoProjectSettings> {
  companion object {
    private const val VENDORING_DOCUMENTATION_URL = "https://github.com/golang/go/wiki/Modules#how-do-i-use-vendoring-with-modules-is-vendoring-going-away"

    /**
     * Help label whose link opens the vendoring documentation in the browser; the vendoring row in
     * getComponent places it beside its checkbox.
     */
    fun createContextHelpLabel(): ContextHelpLabel {
      return ContextHelpLabel.createWithLink(null, GoBundle.message("go.settings.modules.vendoring.checkbox.tooltip"),
                                             GoBundle.message("go.settings.modules.vendoring.documentation.link.title")) {
        BrowserUtil.browse(VENDORING_DOCUMENTATION_URL)
      }
    }

    /**
     * The checkbox starts out selected because true is passed as its initial state.
     */
    fun createVendoringCheckbox(): JBCheckBox {
      return JBCheckBox(GoBundle.message("go.settings.modules.vendoring.checkbox"), true)
    }
  }

  /**
   * Assigned only by getComponent, so reset, isModified and apply throw
   * UninitializedPropertyAccessException if they run before it.
   */
  private lateinit var panel: DialogPanel
  private val projectSettings: VgoProjectSettings = VgoProjectSettings.getInstance(project)
  private val globalSettings: VgoSettings = VgoSettings.getInstance()

  /**
   * The settings argument is not read; panel.reset reloads every bound control from
   * projectSettings, globalSettings and loadDownloadSettingsState.
   */
  override fun reset(settings: VgoProjectSettings) {
    panel.reset()
  }

  override fun isModified(settings: VgoProjectSettings): Boolean {
    return panel.isModified()
  }

  override fun apply(settings: VgoProjectSettings) {
    panel.apply()
  }

  override fun getComponent(): JComponent {
    panel = panel {
      // Declared lateinit because it is assigned inside the row lambda, yet the enabledIf call and
      // the help-label callback further down still need it.
      lateinit var isIntegrationEnabled: Cell<JBCheckBox>
      // Starts false and is flipped by the environment field's change listener; it controls
      // whether the warning row is visible.
      val showGoExperimentVarWarning = AtomicBooleanProperty(false)
      row {
        isIntegrationEnabled =
          checkBox(GoBundle.message("go.settings.modules.enable.integration.checkbox"))
            .bindSelected(projectSettings::isIntegrationEnabled, projectSettings::setIntegrationEnabled)
      }
      indent {
        // The empty label puts the tooltip in the content column, so it lines up with the labelled
        // environment row below.
        row("") {
          validationTooltip(GoBundle.message("go.settings.modules.do.not.set.goexperiment"),
                            null, null, ValidationType.WARNING, true).align(Align.FILL)
        }.visibleIf(showGoExperimentVarWarning)
        row(GoBundle.message("go.settings.modules.environment.label")) {
          cell(VgoEnvironmentVariablesField())
            .align(AlignX.FILL)
            .comment(GoBundle.message("go.settings.modules.environment.context.help"))
            .applyToComponent {
              addChangeListener {
                // Rechecked on every edit, so deleting the GOEXPERIMENT key hides the warning
                // again.
                showGoExperimentVarWarning.set(envs.containsKey("GOEXPERIMENT"))
              }
            }.bindEnvs()
        }

        row {
          checkBox(GoBundle.message("go.settings.modules.vendoring.checkbox"))
            .gap(RightGap.SMALL)
            .bindSelected(projectSettings::isVendoringEnabled, projectSettings::setVendoringEnabled)
          cell(createContextHelpLabel())
        }

        row {
          label(GoBundle.message("go.settings.modules.automatic.dependencies.download.label"))
            .gap(RightGap.SMALL)
          // Lists all four states, and the combo box shows each state's localized toString text.
          comboBox(DownloadSettingsState.values().toList())
            .gap(RightGap.SMALL)
            .bindItem(this@VgoSettingsUI::loadDownloadSettingsState, this@VgoSettingsUI::saveDownloadSettingsState)
          cell(ContextHelpLabel.createWithLink(
            null,
            GoBundle.message("go.settings.modules.automatic.dependencies.download.checkbox.tooltip"),
            GoBundle.message("go.settings.modules.automatic.dependencies.download.checkbox.link")
          ) {
            // The checkbox component is passed as the source of the data context used to locate
            // the enclosing settings editor.
            showBuildToolsSettingsPage(isIntegrationEnabled.component)
          })
        }
      }.enabledIf(isIntegrationEnabled.selected)
    }

    if (myDialogMode) {
      panel.preferredSize = JBUI.size(400, 250)
    }

    return panel
  }

  /**
   * Binds the field's envs to projectSettings.environment; on each apply, the applied variables
   * are also handed to the global settings through addEnvironmentVars.
   */
  private fun Cell<VgoEnvironmentVariablesField>.bindEnvs() {
    bind(
      VgoEnvironmentVariablesField::getEnvs, VgoEnvironmentVariablesField::setEnvs, MutableProperty(projectSettings::getEnvironment, projectSettings::setEnvironment)
    ).onApply {
      VgoSettings.getInstance().addEnvironmentVars(component.envs)
    }
  }

  private fun showBuildToolsSettingsPage(component: Component) {
    // Falls back to a separate settings dialog when the page can't be selected in the current one
    val result = try {
      // Settings.KEY resolves only inside an open settings editor; a null result falls through to
      // true below.
      val settingEditor = Settings.KEY.getData(DataManager.getInstance().getDataContext(component))
      // True means there is no editor or the page selection was rejected, and either case opens a
      // separate dialog.
      settingEditor?.select(settingEditor.find(ExternalSystemGroupConfigurable::class.java))?.isRejected ?: true
    }
    catch (_: IllegalStateException) {
      true
    }

    if (result) {
      ShowSettingsUtil.getInstance().showSettingsDialog(project, ExternalSystemGroupConfigurable::class.java)
    }
  }

  internal fun saveDownloadSettingsState(state: DownloadSettingsState?) {
    // A null selection leaves both settings untouched.
    if (state == null) return

    val updateSettings = {
      globalSettings.setAutomaticDependenciesDownloadGloballyEnabled(state.globallyEnabled)
      projectSettings.setAutomaticDependenciesDownloadEnabled(state.projectEnabled)
    }

    // For example, going from DISABLE_GLOBALLY (enabled false) to ENABLE_ONLY_FOR_THIS_PROJECT
    // (enabled true) passes the settings write to updateLibraries; going from enabled to disabled
    // writes the settings directly.
    if (!loadDownloadSettingsState().enabled && state.enabled) {
      GoLibrariesUtil.updateLibraries(project, RootsChangeRescanningInfo.NO_RESCAN_NEEDED, { updateSettings() }, null)
    }
    else {
      updateSettings()
    }
  }

  internal fun loadDownloadSettingsState(): DownloadSettingsState {
    val globally = globalSettings.isAutomaticDependenciesDownloadGloballyEnabled
    val project = projectSettings.isAutomaticDependenciesDownloadEnabled
    // A global true with project false gives DISABLE_ONLY_FOR_THIS_PROJECT, while global true with
    // project true or null gives ENABLE_GLOBALLY. A global false with project true gives
    // ENABLE_ONLY_FOR_THIS_PROJECT, and every other combination gives DISABLE_GLOBALLY.
    return if (globally) {
      if (project == false) DownloadSettingsState.DISABLE_ONLY_FOR_THIS_PROJECT
      else DownloadSettingsState.ENABLE_GLOBALLY
    } else {
      if (project == true) DownloadSettingsState.ENABLE_ONLY_FOR_THIS_PROJECT
      else DownloadSettingsState.DISABLE_GLOBALLY
    }
  }

  /**
   * A null projectEnabled means no per-project override, so saving either global state writes null
   * and clears any earlier override.
   */
  internal enum class DownloadSettingsState(val globallyEnabled: Boolean, val projectEnabled: Boolean?, val messageKey: String) {
    ENABLE_GLOBALLY(true, null, "go.settings.modules.automatic.dependencies.download.enable.for.all"),
    DISABLE_GLOBALLY(false, null, "go.settings.modules.automatic.dependencies.download.disable.for.all"),
    ENABLE_ONLY_FOR_THIS_PROJECT(false, true, "go.settings.modules.automatic.dependencies.download.enable.for.current.project"),
    DISABLE_ONLY_FOR_THIS_PROJECT(true, false, "go.settings.modules.automatic.dependencies.download.disable.for.current.project");

    /**
     * The project override wins when present: DISABLE_ONLY_FOR_THIS_PROJECT(true, false) yields
     * false, and ENABLE_GLOBALLY(true, null) falls back to true.
     */
    val enabled: Boolean
      get() = projectEnabled ?: globallyEnabled

    /**
     * Serves as the combo box display text, looked up from messageKey on each call.
     */
    override fun toString(): String = GoBundle.message(messageKey)
  }
}
