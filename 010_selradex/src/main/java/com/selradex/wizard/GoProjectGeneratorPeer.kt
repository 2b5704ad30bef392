package com.selradex.wizard

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.LabeledComponent
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.Disposer
import com.intellij.platform.ProjectGeneratorPeer
import com.selradex.sdk.GoSdk
import com.selradex.sdk.combobox.GoSdkChooserCombo
import javax.swing.JComponent
import javax.swing.JPanel

/** The Go part of a new-project wizard page: the settings panel and the settings it yields. */
abstract class GoProjectGeneratorPeer<T> : ProjectGeneratorPeer<T> {
  private var sdkCombo: GoSdkChooserCombo? = null

  /** The SDK chosen in the page's SDK combo. */
  protected val sdkFromCombo: GoSdk get() = sdkCombo?.selectedSdk ?: GoSdk.NULL

  /** Builds the settings panel beside [sdkCombo], whose choice [sdkFromCombo] reports. */
  fun buildUI(parentDisposable: Disposable, locationComponent: LabeledComponent<TextFieldWithBrowseButton>?,
              sdkCombo: GoSdkChooserCombo?, project: Project?): JPanel {
    this.sdkCombo = sdkCombo
    return createSettingsPanel(parentDisposable, locationComponent, sdkCombo, project)
  }

  protected abstract fun createSettingsPanel(parentDisposable: Disposable, locationComponent: LabeledComponent<TextFieldWithBrowseButton>?,
                                             sdkCombo: GoSdkChooserCombo?, project: Project?): JPanel

  /** The wizard's page: the settings panel with its location field and a GOROOT combo, which downloads SDKs beside the location. */
  override fun getComponent(myLocationField: TextFieldWithBrowseButton): JComponent =
    buildUI(Disposer.newDisposable(), LabeledComponent(myLocationField, "Location:"), GoSdkChooserCombo { myLocationField.text }, null)

  companion object {
    /** The location label's text without its mnemonic mark. */
    @JvmStatic
    fun getLocationComponentLabelText(locationComponent: LabeledComponent<TextFieldWithBrowseButton>): String =
      locationComponent.rawText.replace("&", "")
  }
}
