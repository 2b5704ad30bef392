/*
 * Settings page for debugger data views that binds an integer-format combo box and three
 * checkboxes to properties of DlvSettings.instance. Bound values are written only when the page is
 * applied, and then the data-views change hook runs. The format choices are the names of the
 * renderers selectable in the UI.
 */
package com.selradex.dlv

import com.selradex.dlv.renderer.DlvValueRenderers
import com.selradex.i18n.GoBundle
import com.intellij.openapi.options.BoundSearchableConfigurable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel

internal class DlvDataViewsSettingsUi : BoundSearchableConfigurable(
  GoBundle.message("go.settings.debugger.dataViews.section.name"),
  "dlv.dataViews",
) {
  override fun createPanel(): DialogPanel = panel {
    row(GoBundle.message("go.settings.debugger.default.integer.format.label")) {
      comboBox(formatNames)
        .bindItem(DlvSettings.instance::defaultIntegerFormat)
        .onApply { DlvSettings.onDataViewsSettingsChanged() }
    }

    row {
      checkBox(GoBundle.message("go.settings.debugger.show.types"))
        .bindSelected(DlvSettings.instance::showTypes)
    }

    row {
      checkBox(GoBundle.message("go.settings.debugger.show.pointer.addresses"))
        .bindSelected(DlvSettings.instance::showPointerAddresses)
    }

    row {
      checkBox(GoBundle.message("go.settings.debugger.enable.string.view"))
        .bindSelected(DlvSettings.instance::enableStringView)
    }
  }

  override fun apply() {
    // super.apply writes the bound values into DlvSettings first, so the notification that follows
    // sees the stored settings.
    super.apply()
    DlvSettings.onDataViewsSettingsChanged()
  }

  /**
   * This getter is recomputed on each access, and the names are sorted alphabetically, not kept in
   * renderer order.
   */
  private val formatNames: List<String>
    get() = DlvValueRenderers
      .getRenderersSelectableInUi()
      .map { it.name }
      .sorted()
      .toList()
}
