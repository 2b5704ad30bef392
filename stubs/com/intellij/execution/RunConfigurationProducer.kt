// Stand-in for the IDE platform's run configuration producer extension point: makes a configuration for an editor.
package com.intellij.execution

import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName

fun interface RunConfigurationProducer {
  fun createConfiguration(editor: Editor): RunConfiguration?

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<RunConfigurationProducer> = ExtensionPointName("com.intellij.runConfigurationProducer")
  }
}
