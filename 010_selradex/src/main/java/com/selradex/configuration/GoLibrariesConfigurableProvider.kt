/*
 * GOPATH settings page that wraps a list of unnamed configurables in one content panel and
 * forwards isModified, apply and reset to each. The one configurable listed edits a list model of
 * library root URLs and two checkboxes. Reset copies these from GoProjectLibrariesService, and
 * apply writes them back. The companion gives each configurable a PropertiesComponent key for its
 * expanded state.
 */
package com.selradex.configuration

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.project.Project
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.components.JBList
import com.selradex.project.GoProjectLibrariesService
import javax.swing.DefaultListModel
import javax.swing.JComponent

/** The GOPATH settings page: the project's library folders with the GOPATH options, in collapsible groups. */
class GoLibrariesConfigurableProvider(private val project: Project) : Configurable {
  private var content: GoLibrariesConfigurableContent? = null
  /**
   * With one entry, modification, apply and reset all come down to the project configurable.
   */
  private val configurables: List<UnnamedConfigurable> = listOf(ProjectLibrariesConfigurable(project))

  override fun getDisplayName(): String = "GOPATH"
  /**
   * The content is created on the first call and cached, so later calls return the same panel.
   */
  override fun createComponent(): JComponent = (content ?: GoLibrariesConfigurableContent(project, configurables).also { content = it }).panel
  override fun isModified(): Boolean = configurables.any { it.isModified() }
  override fun apply() = configurables.forEach { it.apply() }
  override fun reset() = configurables.forEach { it.reset() }

  /** The project's library folders and GOPATH options. */
  private class ProjectLibrariesConfigurable(project: Project) : Configurable {
    /**
     * Holds the stored library root URLs and the state with the two GOPATH flags.
     */
    private val service = GoProjectLibrariesService.getInstance(project)
    private val model = DefaultListModel<String>()
    private var ui: GoLibrariesConfigurableUi? = null

    override fun getDisplayName(): String = "Project GOPATH"

    override fun createComponent(): JComponent {
      // The ui is stored before reset is called, because reset does nothing while ui is null.
      val created = GoLibrariesConfigurableUi(ToolbarDecorator.createDecorator(JBList(model)), service).also { ui = it }
      reset()
      return created.panel
    }

    /**
     * The list contents and both checkbox states, compared as one triple against the service's
     * values.
     */
    private fun formState() = Triple(model.elements().toList(), ui?.useEnvGoPathCheckBox?.isSelected, ui?.indexEntireGoPathCheckBox?.isSelected)

    override fun isModified(): Boolean =
      formState() != Triple(service.libraryRootUrls, service.getState().useGoPathFromSystemEnvironment, service.getState().indexEntireGoPath)

    override fun apply() {
      // Without a created ui, apply leaves the service unchanged.
      val ui = ui ?: return
      // The model's elements are copied into a new list before the service gets them.
      service.libraryRootUrls = model.elements().toList()
      service.getState().useGoPathFromSystemEnvironment = ui.useEnvGoPathCheckBox.isSelected
      service.getState().indexEntireGoPath = ui.indexEntireGoPathCheckBox.isSelected
    }

    override fun reset() {
      val ui = ui ?: return
      // Clearing first stops repeated resets from piling up duplicate entries.
      model.clear()
      service.libraryRootUrls.forEach { model.addElement(it) }
      ui.useEnvGoPathCheckBox.isSelected = service.getState().useGoPathFromSystemEnvironment
      ui.indexEntireGoPathCheckBox.isSelected = service.getState().indexEntireGoPath
    }
  }

  /**
   * For the project configurable, the key is "go.libraries.expanded.Project GOPATH".
   */
  companion object {
    /** Where the expansion of the configurable's group is remembered. */
    @JvmStatic
    fun getConfigurableExpandedPropertyKey(configurable: Configurable): String = "go.libraries.expanded." + configurable.getDisplayName()

    /** The remembered expansion; the first group starts expanded, the others folded. */
    @JvmStatic
    fun isConfigurableExpanded(index: Int, configurable: Configurable, project: Project): Boolean =
      PropertiesComponent.getInstance(project).getBoolean(getConfigurableExpandedPropertyKey(configurable), index == 0)
  }
}
