/*
 * Builds the Go settings page of the IDE with the Kotlin UI DSL, binding each control to a
 * property of the shared code-insight settings object. Six checkboxes map boolean properties
 * directly, and four radio-button groups map three-way ThreeState properties. The base class
 * builds the panel and drives reset, modification checks and apply through these bindings, so no
 * explicit apply or reset code lives here.
 */
package com.selradex.configuration

import com.selradex.codeInsight.GoCodeInsightSettings
import com.selradex.i18n.GoBundle
import com.intellij.openapi.options.DslConfigurableBase
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.bind
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ThreeState

class GoRootConfigurable : DslConfigurableBase(), SearchableConfigurable {
  /**
   * Fetched through getInstance on each read rather than stored; the bound property references
   * below capture whatever instance it returns while the panel is built.
   */
  private val settings: GoCodeInsightSettings
    get() = GoCodeInsightSettings.getInstance()

  /**
   * Identifier that lets the settings search locate this page, separate from the shown display
   * name.
   */
  override fun getId() = "go"
  override fun getDisplayName(): String = "Go"
  override fun getHelpTopic(): String = "Go_configuration"

  /**
   * Adding a setting only needs another bound row here plus a matching getter and setter on the
   * settings object.
   */
  override fun createPanel(): DialogPanel = panel {
    row { 
      // bindSelected loads the checkbox from the getter on reset and writes it back through the
      // setter on apply.
      checkBox(GoBundle.message("go.settings.common.suggest.parameter.names.checkbox"))
        .bindSelected(settings::isSuggestParameterNames, settings::setSuggestParameterNames)
    }
    row {
     checkBox(GoBundle.message("go.settings.common.show.auto.import.in.completion.popup.checkbox"))
       .bindSelected(settings::isShowAutoImportInCompletionPopup, settings::setShowAutoImportInCompletionPopup)
    }
    row {
      checkBox(GoBundle.message("go.settings.common.indent.on.enter.in.raw.strings.checkbox"))
        .bindSelected(settings::isIndentOnEnterInsideRawStrings, settings::setIndentOnEnterInsideRawStrings)
    }
    row {
      checkBox(GoBundle.message("go.settings.common.show.documentation.in.parameter.info.checkbox"))
        .bindSelected(settings::isShowLocalDocumentationInParameterInfo, settings::setShowLocalDocumentationInParameterInfo)
    }
    row {
      checkBox(GoBundle.message("go.settings.common.detect.go.packages.from.clipboard.checkbox"))
        .bindSelected(settings::isDetectGoPackagesFromClipboard, settings::setDetectGoPackagesFromClipboard)
    }
    row {
      checkBox(GoBundle.message("go.settings.common.ask.for.confirmation.in.playground.checkbox"))
        .bindSelected(settings::isAskForConfirmationInPlayground, settings::setAskForConfirmationInPlayground)
    }

    // Shared label reused as the UNSURE choice in all four groups below, so each offers the same
    // wording for that option.
    val showOptionsText = GoBundle.message("go.settings.common.confirmation.show.options.option")

    // bind checks the radio button whose value equals the getter's ThreeState, for example YES
    // checks the second row, and passes the selected button's value to the setter on apply.
    buttonsGroup(GoBundle.message("go.settings.common.directory.rename.option")) {
      row { radioButton(showOptionsText, ThreeState.UNSURE) }
      row { radioButton(GoBundle.message("go.settings.common.directory.rename.rename.package.option"), ThreeState.YES) }
      row { radioButton(GoBundle.message("go.settings.common.directory.rename.do.not.rename.package.option"), ThreeState.NO) }
    }.bind(settings::getDirectoryRename, settings::setDirectoryRename)

    buttonsGroup(GoBundle.message("go.settings.common.package.rename.option")) {
      row { radioButton(showOptionsText, ThreeState.UNSURE) }
      row { radioButton(GoBundle.message("go.settings.common.package.rename.rename.directory.option"), ThreeState.YES) }
      row { radioButton(GoBundle.message("go.settings.common.package.rename.do.not.rename.directory.option"), ThreeState.NO) }
    }.bind(settings::getPackageRename, settings::setPackageRename)

    buttonsGroup(GoBundle.message("go.settings.common.test.rename.option")) {
      row { radioButton(showOptionsText, ThreeState.UNSURE) }
      row { radioButton(GoBundle.message("go.settings.common.test.rename.corresponding.file.option"), ThreeState.YES) }
      row { radioButton(GoBundle.message("go.settings.common.test.do.not.rename.corresponding.file.option"), ThreeState.NO) }
    }.bind(settings::getTestRename, settings::setTestRename)

    // Same three-way scheme as the rename groups: YES selects the convert row and NO the
    // insert-as-is row.
    buttonsGroup(GoBundle.message("go.settings.common.convert.json.on.paste.option")) {
      row { radioButton(showOptionsText, ThreeState.UNSURE) }
      row { radioButton(GoBundle.message("go.settings.common.convert.json.on.paste.convert.option"), ThreeState.YES) }
      row { radioButton(GoBundle.message("go.settings.common.convert.json.on.paste.insert.as.is.option"), ThreeState.NO) }
    }.bind(settings::getConvertJsonOnPaste, settings::setConvertJsonOnPaste)
  }
}
