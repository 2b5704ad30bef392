package com.selradex.sdk.combobox

import com.intellij.openapi.ui.ComboBox
import com.selradex.sdk.GoBasedSdk
import java.awt.BorderLayout
import javax.swing.JPanel

/** A combo of SDKs with a check of the chosen one. */
open class GoBasedSdkChooserCombo<Sdk : GoBasedSdk>(private val validator: Validator<Sdk>) : JPanel(BorderLayout()) {
  /** Whether an SDK may be used, and why not. */
  fun interface Validator<Sdk> {
    fun validate(sdk: Sdk?): ValidationResult
  }

  class ValidationResult(private val errorMessage: String?) {
    fun isOk(): Boolean = errorMessage == null
    fun getErrorMessage(): String? = errorMessage

    companion object {
      @JvmField val OK = ValidationResult(null)
    }
  }

  val comboBox: ComboBox<Sdk> = ComboBox()

  init {
    add(comboBox, BorderLayout.CENTER)
  }

  @Suppress("UNCHECKED_CAST")
  val selectedSdk: Sdk? get() = comboBox.selectedItem as Sdk?

  fun getValidator(): Validator<Sdk> = validator

  fun addSdk(sdk: Sdk, select: Boolean) {
    comboBox.addItem(sdk)
    if (select) comboBox.selectedItem = sdk
  }
}
