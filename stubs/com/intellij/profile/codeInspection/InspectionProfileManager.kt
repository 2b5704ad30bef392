// Stand-in for the IDE platform's inspection profile manager: one in-memory profile per project.
package com.intellij.profile.codeInspection

import com.intellij.codeInspection.InspectionProfile
import com.intellij.openapi.project.Project

class InspectionProfileManager {
  val currentProfile: InspectionProfile = InspectionProfile("Project Default")

  companion object {
    @JvmStatic
    fun getInstance(project: Project): InspectionProfileManager = project.getService(InspectionProfileManager::class.java)
  }
}
