package com.selradex

import com.intellij.idea.Main
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import java.net.URL
import java.nio.file.Files
import java.util.Collections
import java.util.Enumeration

/** Test support: the Go plug-in's descriptor loaded by the launcher (once per JVM), and projects closed after use. */
object GoPluginHost {
  @Synchronized
  fun start() {
    if (ProjectManager.getInstance().projectConfigurables.any { it.name.startsWith("com.selradex.") }) return
    val plugins = Files.createDirectories(Files.createTempDirectory("descriptors").resolve("META-INF/plugins"))
    javaClass.classLoader.getResourceAsStream("META-INF/plugins/010_selradex.xml")!!.use { Files.copy(it, plugins.resolve("010_selradex.xml")) }
    Main.loadDescriptors(object : ClassLoader(javaClass.classLoader) {
      override fun getResources(name: String): Enumeration<URL> =
        if (name == "META-INF/plugins") Collections.enumeration(listOf(plugins.toUri().toURL())) else super.getResources(name)
    })
  }

  /** Runs [use] on [project], then closes it. */
  fun <T> closing(project: Project, use: (Project) -> T): T =
    try { use(project) }
    finally {
      ProjectManager.getInstance().removeOpenProject(project)
      Disposer.dispose(project)
    }
}
