// Stand-in for the IDE platform's inspection API: the project's inspection manager.
package com.intellij.codeInspection

import com.intellij.openapi.project.Project

open class InspectionManager(val project: Project)
