// Stand-in for the IDE platform's ShowSettingsUtil: shows a configurable's form in a dialog.
package com.intellij.openapi.options

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import javax.swing.JComponent

/**
 * Shows pages in a dialog, groups as tabs, reset when built and applied on OK; a page class is
 * made via a one-argument project constructor, else a no-argument one.
 */
open class ShowSettingsUtil {
  fun <T : Configurable> showSettingsDialog(project: Project?, configurableClass: Class<T>) {
    val configurable = instantiate(project, configurableClass)
    editConfigurable(project, configurable)
  }

  /** Shows the groups' settings pages in one dialog, a tab each. */
  fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    val pages = groups.flatMap { it.configurables }
    val dialog = object : DialogWrapper(project, true) {
      init { title = "Settings"; init() }
      override fun createCenterPanel(): JComponent = javax.swing.JTabbedPane().also { tabs ->
        pages.forEach { page -> tabs.addTab(page.getDisplayName(), page.createComponent()); page.reset() }
      }
      override fun doOKAction() { pages.forEach { it.apply() }; super.doOKAction() }
    }
    dialog.showAndGet()
  }

  fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    val dialog = object : DialogWrapper(project, true) {
      init { title = configurable.getDisplayName(); init() }
      override fun createCenterPanel(): JComponent? = configurable.createComponent().also { configurable.reset() }
      override fun doOKAction() { configurable.apply(); super.doOKAction() }
    }
    return dialog.showAndGet()
  }

  private fun <T> instantiate(project: Project?, cl: Class<T>): T {
    val ctor = cl.declaredConstructors.firstOrNull { it.parameterCount == 1 && project != null && it.parameterTypes[0].isInstance(project) }
    ctor?.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    return (ctor?.newInstance(project) ?: cl.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()) as T
  }

  companion object {
    @JvmStatic
    fun getInstance(): ShowSettingsUtil = ApplicationManager.getApplication().getService(ShowSettingsUtil::class.java)
  }
}
