// Stand-in for the IDE platform's ShowSettingsUtil: shows a configurable's form in a dialog.
package com.intellij.openapi.options

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import javax.swing.JComponent

open class ShowSettingsUtil {
  fun <T : Configurable> showSettingsDialog(project: Project?, configurableClass: Class<T>) {
    val configurable = instantiate(project, configurableClass)
    editConfigurable(project, configurable)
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
