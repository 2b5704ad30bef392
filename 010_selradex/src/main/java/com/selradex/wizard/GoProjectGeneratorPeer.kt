package com.selradex.wizard

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.LabeledComponent
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.selradex.sdk.GoSdk
import com.selradex.sdk.combobox.GoSdkChooserCombo
import javax.swing.JPanel

/** The Go part of a new-project wizard page: the settings panel and the settings it yields. */
abstract class GoProjectGeneratorPeer<T> {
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

  abstract fun getSettings(): T

  companion object {
    /** The location label's text without its mnemonic mark. */
    @JvmStatic
    fun getLocationComponentLabelText(locationComponent: LabeledComponent<TextFieldWithBrowseButton>): String =
      locationComponent.rawText.replace("&", "")
  }
}
