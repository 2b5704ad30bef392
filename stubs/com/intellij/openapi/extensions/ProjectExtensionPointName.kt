// Stand-in for the IDE platform's ProjectExtensionPointName: extensions by name, the same for every project.
package com.intellij.openapi.extensions

import com.intellij.openapi.project.Project

class ProjectExtensionPointName<T : Any>(val name: String) {
  private val all = ExtensionPointName<T>(name)

  fun getExtensions(project: Project): List<T> = all.extensionList
}
