/*
 * Builds the Delve debugger settings page with the Kotlin UI DSL, binding each field to a property
 * of DlvSettings.instance so the bound configurable loads, compares and applies them. Stack depth,
 * goroutine limit and the rebuild checkbox are always editable. The custom-settings checkbox
 * enables the indented limit fields and, when cleared, writes fixed values back into them.
 */
package com.selradex.dlv

import com.selradex.i18n.GoBundle
import com.intellij.openapi.options.BoundSearchableConfigurable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.bindIntText
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected

class DlvSettingsUi : BoundSearchableConfigurable(GoBundle.message("go.settings.debugger.general.section.name"), "dlv") {
  override fun createPanel(): DialogPanel {
    return panel {
      // These are lateinit because the checkbox handler refers to fields declared in later rows;
      // the handler only runs after the panel is built, so they are set by then.
      lateinit var customDelveSettings: Cell<JBCheckBox>
      lateinit var maxStructFields: Cell<JBTextField>
      lateinit var maxStringLen: Cell<JBTextField>
      lateinit var maxStringLenInCall: Cell<JBTextField>
      lateinit var maxArrayValues: Cell<JBTextField>
      row(GoBundle.message("go.settings.debugger.stack.depth.name")) {
        // The range starts at 1, so the field rejects zero or negative values, as does the
        // goroutine limit below.
        intTextField(1..Int.MAX_VALUE).bindIntText(DlvSettings.instance::stackDepth)
      }
      row(GoBundle.message("go.settings.debugger.goroutines.limit.name")) {
        intTextField(1..Int.MAX_VALUE).bindIntText(DlvSettings.instance::goroutinesLimit)
      }
      row {
        checkBox(GoBundle.message("go.settings.debugger.rebuild.transitive.packages.checkbox"))
          .comment(GoBundle.message("go.settings.debugger.rebuild.transitive.packages.description"))
          .bindSelected(DlvSettings.instance::rebuildTransitive)
      }
      row {
        customDelveSettings = checkBox(GoBundle.message("go.settings.debugger.use.custom.delve.settings"))
          .bindSelected(DlvSettings.instance::useCustomDelveSettings)
          .onChanged {
            // Reset the limit fields when custom settings are turned off.
            if (!it.isSelected) {
              // Only the text is changed here; the bound settings take these values when the page
              // is applied, like any other edit.
              maxStructFields.component.text = "-1"
              maxStringLen.component.text = "1024"
              maxStringLenInCall.component.text = "4096"
              maxArrayValues.component.text = "100"
            }
          }
      }
      indent {
        row(GoBundle.message("go.settings.debugger.max.struct.fields")) {
          // Only this field accepts -1, which keeps the value the checkbox handler writes back
          // within range.
          maxStructFields = intTextField(-1..Int.MAX_VALUE).bindIntText(DlvSettings.instance::maxStructFields)
        }
        row(GoBundle.message("go.settings.debugger.max.string.len")) {
          maxStringLen = intTextField(0..Int.MAX_VALUE).bindIntText(DlvSettings.instance::maxStringLen)
        }
        row(GoBundle.message("go.settings.debugger.max.string.len.in.call")) {
          maxStringLenInCall = intTextField(0..Int.MAX_VALUE).bindIntText(DlvSettings.instance::maxStringLenInCall)
        }
        row(GoBundle.message("go.settings.debugger.max.array.values")) {
          maxArrayValues = intTextField(0..Int.MAX_VALUE).bindIntText(DlvSettings.instance::maxArrayValues)
        }
      }.enabledIf(customDelveSettings.selected)
    }
  }
}
