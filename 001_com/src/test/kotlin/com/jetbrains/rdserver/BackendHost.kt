/*
 * Test helper that loads the descriptor 001_com.xml into the running application once, then opens
 * projects and registers remote clients. start copies the descriptor from the classpath into a
 * temporary META-INF/plugins folder. It then hands Main.loadDescriptors a class loader whose
 * lookup of that folder returns only the temporary copy.
 */
package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.Main
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.Collections
import java.util.Enumeration

/** Test support: the started host with this part's descriptor loaded (once per JVM), and clients joining a project. */
object BackendHost {
  /**
   * Read and written only inside the synchronized start.
   */
  private var loaded = false

  @Synchronized
  fun start() {
    // Skips loading when it is already done or when a project service from this package is
    // registered, so the descriptor is not loaded twice.
    if (loaded || ProjectManager.getInstance().projectServices.values.any { it.startsWith("com.jetbrains.rdserver.") }) return
    val dir = Files.createTempDirectory("descriptors")
    val plugins = Files.createDirectories(dir.resolve("META-INF/plugins"))
    javaClass.classLoader.getResourceAsStream("META-INF/plugins/001_com.xml")!!.use { Files.copy(it, plugins.resolve("001_com.xml")) }
    Main.loadDescriptors(object : ClassLoader(javaClass.classLoader) {
      override fun getResources(name: String): Enumeration<URL> =
        if (name == "META-INF/plugins") Collections.enumeration(listOf(plugins.toUri().toURL())) else super.getResources(name)
    })
    loaded = true
  }

  fun openProject(dir: Path): Project = ProjectManager.getInstance().openProject(Files.createDirectories(dir))

  /** A remote client joins the project: its application session, then its project session. */
  fun join(project: Project, name: String, type: ClientType = ClientType.GUEST): ClientProjectSession {
    // The nano-time suffix keeps ids unique when the same name joins twice.
    val id = ClientId("$name-${System.nanoTime()}")
    ClientSessionsManager.addAppSession(ClientAppSession(id, type, name))
    return ClientProjectSession(id, project, type).also { project.getService(ClientSessionsManager::class.java).addSession(it) }
  }
}
