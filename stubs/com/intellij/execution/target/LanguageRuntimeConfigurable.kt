// Stand-in for the IDE platform's LanguageRuntimeConfigurable: a runtime form with volume target-path rows.
package com.intellij.execution.target

import com.intellij.openapi.options.BoundConfigurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindText
import java.util.function.Supplier

abstract class LanguageRuntimeConfigurable(
  private val config: LanguageRuntimeConfiguration,
  private val targetType: TargetEnvironmentType<*>,
  private val targetProvider: Supplier<TargetEnvironmentConfiguration>,
  protected val project: Project,
) : BoundConfigurable(config.typeId) {

  protected fun Row.browsableTextField(title: String, property: MutableProperty<String>): Cell<TextFieldWithBrowseButton> =
    textFieldWithBrowseButton(title, project).bindText(property).align(AlignX.FILL)

  protected fun Panel.addVolumeUI(volumeDescriptor: LanguageRuntimeType.VolumeDescriptor) {
    row(volumeDescriptor.wizardLabel) {
      browsableTextField(volumeDescriptor.browsingTitle,
                         MutableProperty({ config.getTargetPath(volumeDescriptor) }, { config.setTargetPath(volumeDescriptor, it) }))
        .comment(volumeDescriptor.description)
    }
  }
}
