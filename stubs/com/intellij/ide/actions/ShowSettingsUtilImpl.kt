// Stand-in for the IDE platform's ShowSettingsUtilImpl: only the members the project calls.
package com.intellij.ide.actions

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.serviceContainer.ComponentManagerImpl

object ShowSettingsUtilImpl {
  /** The registered settings pages: the application's, and the project's, made for [project], when there is a project. */
  @JvmStatic
  fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> {
    val groups = mutableListOf<ConfigurableGroup>()
    if (withIdeSettings) groups += ConfigurableGroup("IDE", ExtensionPointName<Configurable>("com.intellij.applicationConfigurable").extensionList)
    if (project != null) groups += ConfigurableGroup("Project", ProjectManager.getInstance().projectConfigurables.map { (project as ComponentManagerImpl).instantiate(it) as Configurable })
    return groups.toTypedArray()
  }
}
