package com.selradex.terminal

import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.terminal.completion.spec.ShellRuntimeContext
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
  private class Context(override val currentDirectory: String, override val typedPrefix: String) : UserDataHolderBase(), ShellRuntimeContext {
    override val shellName: String get() = "bash"
  }

  private fun ShellCommandSpec.sub(name: String) = subcommands.single { it.name == name }

  @Test
  fun `go spec offers subcommands, help topics, and packages and Go files as arguments`(@TempDir dir: Path) {
    val info = GoShellCommandSpecsProvider().getCommandSpecs().single()
    assertEquals(ShellCommandSpecConflictStrategy.OVERRIDE, info.conflictStrategy)
    val go = info.spec
    assertTrue(go.sub("help").sub("mod").subcommands.any { it.name == "tidy" })
    assertTrue(go.sub("help").subcommands.any { it.name == "gopath" })
    assertEquals(listOf("off", "local", "on"), runBlocking {
      go.sub("telemetry").arguments.single().generators.single().generate(Context(dir.toString(), "")).map { it.name }
    })

    val run = go.sub("run").arguments.single()
    val build = go.sub("build").arguments.single()
    assertFalse(run.isOptional)
    assertTrue(build.isOptional && build.isVariadic)

    Files.writeString(dir.resolve("main.go"), "package main\n")
    Files.writeString(dir.resolve("_skip.go"), "package main\n")
    Files.writeString(dir.resolve("notes.txt"), "")
    Files.createDirectories(dir.resolve("pkg"))
    val (packages, files) = build.generators
    val context = Context(dir.toString(), "").apply { putUserData(PROJECT_KEY, ProjectImpl(dir)) }
    runBlocking {
      assertEquals(listOf("main.go", "pkg/"), files.generate(context).map { it.name })
      assertEquals(listOf("./..."), packages.generate(context).map { it.name })
      assertEquals(emptyList<String>(), packages.generate(Context(dir.toString(), "x").apply { putUserData(PROJECT_KEY, ProjectImpl(dir)) }).map { it.name })
    }
  }
}
