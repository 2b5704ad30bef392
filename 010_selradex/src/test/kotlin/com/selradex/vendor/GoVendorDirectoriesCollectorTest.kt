/*
 * Builds a project with two modules, only app having Go support, and turns vendoring on
 * project-wide. It checks that the collector reports app's vendor folders and none for other, then
 * nothing once vendoring is switched off. Recalculation runs asynchronously, so each check
 * requests it and then polls.
 */
package com.selradex.vendor

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.selradex.project.GoModuleSettings
import com.selradex.vgo.configuration.VgoProjectSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoVendorDirectoriesCollectorTest {
  @Test
  fun `vendor folders of Go modules with vendoring enter the workspace model and leave it when vendoring is off`(@TempDir dir: Path) {
    val root = Files.createDirectories(dir.resolve("app"))
    // Folders nested under vendor are not reported on their own; only vendor itself is expected.
    Files.createDirectories(root.resolve("vendor/example.com/lib"))
    // A vendor folder deeper below the module root counts as well as the top-level one.
    Files.createDirectories(root.resolve("internal/vendor"))
    // This vendor folder belongs to a module without Go support, so that module's set stays empty.
    Files.createDirectories(dir.resolve("other/vendor"))
    val project = ProjectImpl(dir, "vendoring")
    val lfs = LocalFileSystem.getInstance()
    val app = ModuleImpl("app", project).apply { contentRoots.add(lfs.findFileByNioFile(root)!!) }
    val other = ModuleImpl("other", project).apply { contentRoots.add(lfs.findFileByNioFile(dir.resolve("other"))!!) }
    ModuleManager.getInstance(project).addModule(app)
    ModuleManager.getInstance(project).addModule(other)
    GoModuleSettings.getInstance(app).setGoSupportEnabled(true)
    VgoProjectSettings.getInstance(project).isVendoringEnabled = true
    val collector = GoVendorDirectoriesCollector.getInstance(project)

    fun awaitVendors(expected: Set<VirtualFile>): Set<VirtualFile> {
      collector.requestVendorDirectoriesRecalculation()
      val deadline = System.currentTimeMillis() + 10_000
      // Polls every 50 ms for up to 10 s and returns the last value, so a wrong result fails the
      // assertion instead of hanging.
      while (collector.getVendorDirectories(app) != expected && System.currentTimeMillis() < deadline) Thread.sleep(50)
      return collector.getVendorDirectories(app)
    }

    val vendors = setOf(lfs.findFileByNioFile(root.resolve("vendor"))!!, lfs.findFileByNioFile(root.resolve("internal/vendor"))!!)
    assertEquals(vendors, awaitVendors(vendors))
    assertEquals(emptySet<VirtualFile>(), collector.getVendorDirectories(other))
    VgoProjectSettings.getInstance(project).isVendoringEnabled = false
    assertEquals(emptySet<VirtualFile>(), awaitVendors(emptySet()))
  }
}
