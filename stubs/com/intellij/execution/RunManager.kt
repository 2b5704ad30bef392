// Stand-in for the IDE platform's RunManager: the project's run configurations.
package com.intellij.execution

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

class RunManager(private val project: Project) {
  private val settings = CopyOnWriteArrayList<RunnerAndConfigurationSettings>()

  val allSettings: List<RunnerAndConfigurationSettings> get() = settings.toList()

  fun addConfiguration(configuration: RunnerAndConfigurationSettings) { settings.add(configuration) }
  fun removeConfiguration(configuration: RunnerAndConfigurationSettings?) { settings.remove(configuration) }

  /** A configuration made for the editor's place by the first producer that can. */
  fun createConfigurationFromContext(editor: Editor): RunnerAndConfigurationSettings? =
    RunConfigurationProducer.EP_NAME.extensionList.firstNotNullOfOrNull { it.createConfiguration(editor) }?.let { RunnerAndConfigurationSettings(it) }

  companion object {
    @JvmStatic fun getInstance(project: Project): RunManager = project.getService(RunManager::class.java)
  }
}
