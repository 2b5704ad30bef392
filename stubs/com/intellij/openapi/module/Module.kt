// Stand-in for the IDE platform's Module: only the members the project calls.
package com.intellij.openapi.module

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project

interface Module : ComponentManager {
  val name: String
  val project: Project
  val moduleFilePath: String get() = ""
}
