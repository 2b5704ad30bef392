// Stand-in for the IDE platform's inspection profile manager: one in-memory profile per project, holding the registered
// local inspections, each enabled as its registration says.
package com.intellij.profile.codeInspection

import com.intellij.codeInspection.InspectionProfile
import com.intellij.codeInspection.LocalInspectionEP
import com.intellij.openapi.project.Project

class InspectionProfileManager {
  val currentProfile: InspectionProfile = InspectionProfile("Project Default").apply {
    LocalInspectionEP.LOCAL_INSPECTION.extensionList.forEach { addTool(it.instance, it.enabledByDefault) }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): InspectionProfileManager = project.getService(InspectionProfileManager::class.java)
  }
}
