/*
 * Builds the new-project wizard's settings panel for Go module projects and turns the user's input
 * into VgoNewProjectSettings. createSettingsPanel creates the environment field and the vendoring
 * checkbox. getSettings reads them, so it falls back to an empty environment and false when no
 * panel was built or when the empty panel was returned because integration is already enabled. The
 * optional sample-code checkbox is created in the constructor, and its state is stored
 * application-wide so the next wizard opens with the last choice.
 */
package com.selradex.vgo.wizard

import com.selradex.i18n.GoBundle
import com.selradex.sdk.combobox.GoSdkChooserCombo
import com.selradex.vgo.configuration.VgoEnvironmentVariablesField
import com.selradex.vgo.configuration.VgoProjectSettings
import com.selradex.vgo.configuration.VgoSettingsUI
import com.selradex.wizard.GoProjectGeneratorPeer
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.LabeledComponent
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.UIBundle
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.DslComponentProperty
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import javax.swing.JPanel

class VgoProjectGeneratorPeer(showAddSampleCodeCheckBox: Boolean) : GoProjectGeneratorPeer<VgoNewProjectSettings>() {
  /**
   * Defaults to true when nothing is stored. Passing true as the default to setValue means storing
   * true removes the entry instead of saving it.
   */
  private var myAddSampleCodeCheckboxInitial: Boolean
    get() = PropertiesComponent.getInstance().getBoolean("goland.add.sample.code.checkbox.initial", true)
    set(value) {
      PropertiesComponent.getInstance().setValue("goland.add.sample.code.checkbox.initial", value, true)
    }

  private var myEnvironmentField: VgoEnvironmentVariablesField? = null
  private var myVendoringCheckBox: JBCheckBox? = null
  /**
   * Created only when the constructor flag asks for it, and pre-checked from the stored
   * preference.
   */
  private val myAddSampleCodeCheckbox =
    if (showAddSampleCodeCheckBox) JBCheckBox(UIBundle.message("label.project.wizard.new.project.add.sample.code"),
                                              myAddSampleCodeCheckboxInitial)
    else null

  init {
    myAddSampleCodeCheckbox?.run {
      // Every change event writes the current state back, so the preference follows the checkbox
      // even if the wizard is cancelled.
      addChangeListener {
        myAddSampleCodeCheckboxInitial = isSelected
      }
    }
  }

  override fun createSettingsPanel(parentDisposable: Disposable,
                                   locationComponent: LabeledComponent<TextFieldWithBrowseButton>?,
                                   sdkCombo: GoSdkChooserCombo?,
                                   project: Project?): JPanel {
    // In this branch neither field is created, so getSettings reports an empty environment and no
    // vendoring.
    if (project != null && VgoProjectSettings.getInstance(project).isIntegrationEnabled) {
      return panel {}
    }
    else {
      // Both are recreated on each call, and getSettings reads whichever pair was created last.
      myEnvironmentField = VgoEnvironmentVariablesField()
      myVendoringCheckBox = VgoSettingsUI.createVendoringCheckbox()
      return panel {
        locationComponentRow(locationComponent)
        if (sdkCombo != null) {
          sdkComboRow(sdkCombo)
          // The empty label keeps the checkbox aligned with the labeled rows' input column.
          row("") {
            // Assigned a few lines above in this branch, so the assertion does not fail here.
            cell(myVendoringCheckBox!!).gap(RightGap.SMALL)
            cell(VgoSettingsUI.createContextHelpLabel())
          }
        }
        row(GoBundle.message("go.settings.modules.environment.label")) {
          cell(myEnvironmentField!!)
            .resizableColumn()
            .align(AlignX.FILL)
            .comment(GoBundle.message("go.settings.modules.environment.context.help"))
        }
        // The sample-code row appears only in this branch, but getSettings still reads the
        // checkbox's state when integration is enabled.
        if (myAddSampleCodeCheckbox != null) {
          row {
            cell(myAddSampleCodeCheckbox)
          }
        }
      }
    }
  }

  private fun Panel.locationComponentRow(locationComponent: LabeledComponent<TextFieldWithBrowseButton>?) {
    if (locationComponent != null) {
      // The row is omitted entirely when no location component is passed.
      row(GoProjectGeneratorPeer.getLocationComponentLabelText(locationComponent)) {
        cell(locationComponent.component)
          .resizableColumn()
          .align(AlignX.FILL)
      }
    }
  }

  private fun Panel.sdkComboRow(sdkCombo: GoSdkChooserCombo) {
    row("GOROOT:") {
      // Set before cell() adds the combo, so the layout uses these paddings to line the combo up
      // with the other fields.
      sdkCombo.putClientProperty(DslComponentProperty.VISUAL_PADDINGS, UnscaledGaps(3))
      cell(sdkCombo)
        .resizableColumn()
        .align(AlignX.FILL)
    }
  }

  /**
   * sdkFromCombo comes from the base class. Each of the other values falls back to empty or false
   * when its component was never created.
   */
  override fun getSettings(): VgoNewProjectSettings {
    val envs = myEnvironmentField?.envs ?: emptyMap()
    val vendoringMode = myVendoringCheckBox?.isSelected ?: false
    val addSampleCode = myAddSampleCodeCheckbox?.isSelected ?: false
    return VgoNewProjectSettings(sdkFromCombo, envs, vendoringMode, addSampleCode)
  }
}
