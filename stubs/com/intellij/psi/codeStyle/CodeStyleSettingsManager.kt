// Stand-in for the IDE platform's CodeStyleSettingsManager: a project's code style, with change notices.
package com.intellij.psi.codeStyle

import com.intellij.openapi.project.Project

class CodeStyleSettingsManager(private val project: Project) {
  val settings: CodeStyleSettings = CodeStyleSettings()

  fun notifyCodeStyleSettingsChanged() {
    project.messageBus.syncPublisher(CodeStyleSettingsListener.TOPIC).codeStyleSettingsChanged(CodeStyleSettingsChangeEvent(project))
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): CodeStyleSettingsManager = project.getService(CodeStyleSettingsManager::class.java)
  }
}
