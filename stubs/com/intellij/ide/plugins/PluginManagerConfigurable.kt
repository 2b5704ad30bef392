// Stand-in for the IDE platform's plug-in manager page: lists the loaded plug-in descriptors; installs nothing.
package com.intellij.ide.plugins

import com.intellij.openapi.options.Configurable
import javax.swing.JComponent
import javax.swing.JList

class PluginManagerConfigurable : Configurable {
  override fun getDisplayName(): String = "Plugins"

  override fun createComponent(): JComponent {
    val names = javaClass.classLoader.getResources("META-INF/plugins").toList()
      .flatMap { dir -> java.nio.file.Files.list(java.nio.file.Path.of(dir.toURI())).use { list -> list.map { it.fileName.toString() }.toList() } }
    return JList(names.sorted().toTypedArray())
  }

  override fun isModified(): Boolean = false

  override fun apply() {}
}
