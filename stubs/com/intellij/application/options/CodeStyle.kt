// Stand-in for the IDE platform's CodeStyle: a project's code style settings.
package com.intellij.application.options

import com.intellij.openapi.project.Project
import com.intellij.psi.codeStyle.CodeStyleSettings
import com.intellij.psi.codeStyle.CodeStyleSettingsManager

object CodeStyle {
  @JvmStatic
  fun getSettings(project: Project): CodeStyleSettings = CodeStyleSettingsManager.getInstance(project).settings
}
