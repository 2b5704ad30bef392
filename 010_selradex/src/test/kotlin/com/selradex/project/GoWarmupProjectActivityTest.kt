/*
 * Tests that GoWarmupProjectActivity enables Go support for modules with Go files when the
 * platform prefix property is set. This covers modules present at start and modules added while
 * the activity runs. The property is swapped in at the start and restored in finally, so later
 * tests see the value they had before.
 */
package com.selradex.project

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.selradex.GoPluginHost
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoWarmupProjectActivityTest {
  /**
   * Writes each file as a one-line Go package and creates a module named after the folder and
   * rooted there. The caller must add the module to the project.
   */
  private fun module(project: Project, dir: Path, vararg files: String): Module {
    files.forEach { Files.writeString(Files.createDirectories(dir).resolve(it), "package p\n") }
    return ModuleImpl(dir.fileName.toString(), project).apply { contentRoots.add(LocalFileSystem.getInstance().findFileByNioFile(dir)!!) }
  }

  /**
   * Polls every 20 ms and fails with a timeout after 10 seconds.
   */
  private suspend fun awaitEnabled(module: Module) = withTimeout(10_000) {
    while (!GoModuleSettings.getInstance(module).isGoSupportEnabled()) delay(20)
  }

  @Test
  fun `under Qodana the module of an opened Go folder is enabled at start, and Go modules added later too`(@TempDir dir: Path) {
    val prefix = System.getProperty("idea.platform.prefix")
    System.setProperty("idea.platform.prefix", "Qodana")
    Files.writeString(Files.createDirectories(dir.resolve("hello/cmd")).resolve("main.go"), "package main\n")
    try {
      GoPluginHost.closing(ProjectManager.getInstance().openProject(dir.resolve("hello"))) { project ->
        val modules = ModuleManager.getInstance(project)
        val go = modules.modules.single()
        // Its only .go file name starts with an underscore, and the module is expected to stay
        // disabled.
        val other = module(project, dir.resolve("other"), "_ignored.go", "README.md")
        modules.addModule(other)
        runBlocking {
          // The activity runs in its own coroutine so modules can be added while it is running. It
          // is cancelled once the checks pass.
          val job = launch { GoWarmupProjectActivity().execute(project) }
          awaitEnabled(go)
          assertFalse(GoModuleSettings.getInstance(other).isGoSupportEnabled())
          delay(200)
          val added = module(project, dir.resolve("added"), "lib.go")
          modules.addModule(added)
          awaitEnabled(added)
          job.cancelAndJoin()
        }
      }
    }
    finally {
      // Restores the previous value, or clears the property when none was set.
      if (prefix == null) System.clearProperty("idea.platform.prefix") else System.setProperty("idea.platform.prefix", prefix)
    }
  }
}
