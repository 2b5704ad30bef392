/*
 * Checks the single go command spec from GoShellCommandSpecsProvider: its OVERRIDE conflict
 * strategy, nested help subcommands, fixed telemetry values, and the shape of the run and build
 * arguments. It also checks the file and package suggestions from build's generators for a project
 * opened in a temp folder. Generators needing the project find it under PROJECT_KEY in the
 * context's user data.
 */
package com.selradex.terminal

import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import com.selradex.GoPluginHost
import kotlinx.coroutines.runBlocking
import org.jetbrains.plugins.terminal.block.completion.spec.PROJECT_KEY
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpec
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecConflictStrategy
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoShellCommandSpecsProviderTest {
  /**
   * Supplies only the current directory, typed prefix and shell name; UserDataHolderBase lets the
   * test attach the project later.
   */
  private class Context(override val currentDirectory: String, override val typedPrefix: String) : UserDataHolderBase(), ShellRuntimeContext {
    override val shellName: String get() = "bash"
  }

  /**
   * single fails both when the name is missing and when it occurs twice.
   */
  private fun ShellCommandSpec.sub(name: String) = subcommands.single { it.name == name }

  @Test
  fun `go spec offers subcommands, help topics, and packages by import path and Go files as arguments`(@TempDir dir: Path) {
    val info = GoShellCommandSpecsProvider().getCommandSpecs().single()
    assertEquals(ShellCommandSpecConflictStrategy.OVERRIDE, info.conflictStrategy)
    val go = info.spec
    assertTrue(go.sub("help").sub("mod").subcommands.any { it.name == "tidy" })
    assertTrue(go.sub("help").subcommands.any { it.name == "gopath" })
    // This generator runs on a context with no project attached.
    assertEquals(listOf("off", "local", "on"), runBlocking {
      go.sub("telemetry").arguments.single().generators.single().generate(Context(dir.toString(), "")).map { it.name }
    })

    val run = go.sub("run").arguments.single()
    val build = go.sub("build").arguments.single()
    assertFalse(run.isOptional)
    assertTrue(build.isOptional && build.isVariadic)

    GoPluginHost.start()
    Files.writeString(dir.resolve("go.mod"), "module example.com/hello\n")
    Files.writeString(dir.resolve("main.go"), "package main\n")
    Files.writeString(dir.resolve("_skip.go"), "package main\n")
    Files.writeString(dir.resolve("notes.txt"), "")
    Files.createDirectories(dir.resolve("pkg"))
    // Build's first generator suggests packages, its second files.
    val (packages, files) = build.generators
    GoPluginHost.closing(ProjectManager.getInstance().openProject(dir)) { project ->
      fun context(typed: String) = Context(dir.toString(), typed).apply { putUserData(PROJECT_KEY, project) }
      runBlocking {
        // Only main.go and the folder pkg, marked with a trailing slash, are offered; _skip.go,
        // notes.txt and go.mod are not.
        assertEquals(listOf("main.go", "pkg/"), files.generate(context("")).map { it.name })
        assertEquals(listOf("./...", "example.com/hello"), packages.generate(context("")).map { it.name })
        // With "example.com/" already typed, only the rest of the module path is offered.
        assertEquals(listOf("hello"), packages.generate(context("example.com/")).map { it.name })
      }
    }
  }
}
