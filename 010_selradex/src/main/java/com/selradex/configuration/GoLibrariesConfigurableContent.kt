/*
 * Builds one settings panel that puts each configurable's component in its own collapsible group,
 * one group per Configurable in list order. Each group's open or closed state is read through
 * GoLibrariesConfigurableProvider when the panel is built. It is saved to the project's
 * PropertiesComponent whenever the user toggles it.
 */
package com.selradex.configuration

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.panel

internal class GoLibrariesConfigurableContent(project: Project, configurables: List<UnnamedConfigurable>) {
  
  @JvmField
  val panel: DialogPanel = panel {
    configurables.forEachIndexed { configurableIndex, configurable ->
      val configurableComponent = configurable.createComponent()!!
      
      // Only Configurable instances are placed in the panel, and each group takes its title from
      // the display name.
      if (configurable is Configurable) {
        collapsibleGroup(configurable.displayName) {
          row {
            cell(configurableComponent).align(AlignX.FILL)
          }
        }.apply {
          // The starting state depends on both the list position and the configurable.
          expanded = GoLibrariesConfigurableProvider.isConfigurableExpanded(configurableIndex, configurable, project)
          
          // Remember the expansion state per configurable
          addExpandedListener { 
            PropertiesComponent.getInstance(project).setValue(GoLibrariesConfigurableProvider.getConfigurableExpandedPropertyKey(configurable), it)
          }
        }
      }
    }
  }
  
}
