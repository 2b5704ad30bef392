/*
 * Lays out a libraries settings panel with the decorator's toolbar panel filling the top and two
 * GOPATH checkboxes below it. The checkbox fields are assigned while the panel builder runs during
 * construction, so callers can read them once the object exists.
 */
package com.selradex.configuration

import com.selradex.i18n.GoBundle
import com.selradex.project.GoLibrariesService
import com.selradex.project.GoProjectLibrariesService
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.panel

class GoLibrariesConfigurableUi(decorator: ToolbarDecorator, librariesService: GoLibrariesService<*>) {
    lateinit var useEnvGoPathCheckBox: JBCheckBox
    lateinit var indexEntireGoPathCheckBox: JBCheckBox

    @JvmField
    val panel: DialogPanel = panel {
        row {
            cell(decorator.createPanel()).align(Align.FILL)
        }

        rowsRange {
            row {
                useEnvGoPathCheckBox = checkBox(GoBundle.message("go.use.gopath.from.system.environment.checkbox")).component
            }
            row {
                indexEntireGoPathCheckBox = checkBox(GoBundle.message("go.index.entire.gopath.checkbox"))
                    .gap(RightGap.SMALL)
                    .component
                contextHelp(GoBundle.message("go.index.entire.gopath.tooltip"))
            }
        }.visible(librariesService is GoProjectLibrariesService)
    }
}
