// Stand-in for the IDE platform's onboarding tips extension point.
package com.intellij.ide.wizard

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface NewProjectOnboardingTips {
  fun installTips(project: Project, info: OnboardingTipsInstallationInfo)

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<NewProjectOnboardingTips> = ExtensionPointName("com.intellij.newProjectOnboardingTips")
  }
}
