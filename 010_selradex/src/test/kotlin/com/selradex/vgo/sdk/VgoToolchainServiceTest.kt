/*
 * Builds fake Go SDK folders under a temp home, each with a VERSION file and a shell script as its
 * go binary. The project's go.mod asks for go 1.21.0 with toolchain go1.22.1, and its
 * .tool-versions names golang 1.22.5. Each scan starts from the 1.21.0 SDK, sets the environment,
 * launches VgoToolchainService and polls until the module's SDK version changes.
 */
package com.selradex.vgo.sdk

import com.intellij.lang.LanguageParserDefinitions
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.vgo.configuration.VgoProjectSettings
import com.selradex.vgo.mod.psi.VgoFileType
import com.selradex.vgo.mod.psi.VgoLanguage
import com.selradex.vgo.mod.psi.VgoParserDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assumptions.assumeFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class VgoToolchainServiceTest {
  @TempDir
  lateinit var home: Path

  /** A GOROOT whose go binary answers `go env -json GOROOT` the way go does: the GOTOOLCHAIN release, else itself. */
  private fun sdk(version: String): Path {
    val root = Files.createDirectories(home.resolve("sdk/go$version"))
    Files.writeString(root.resolve("VERSION"), "go$version\n")
    val go = Files.createDirectories(root.resolve("bin")).resolve("go")
    // ${GOTOOLCHAIN%%+*} drops everything from the first plus sign, so go1.23.0+auto gives
    // go1.23.0, the name of the folder home/sdk/go1.23.0; escaped dollars reach the shell, while
    // $home and $root are filled in by Kotlin.
    Files.writeString(go, "#!/bin/sh\nv=\${GOTOOLCHAIN%%+*}\n" +
                          "if [ -n \"\$v\" ]; then r=\"$home/sdk/\$v\"; else r=\"$root\"; fi\n" +
                          "echo \"{\\\"GOROOT\\\":\\\"\$r\\\"}\"\n")
    go.toFile().setExecutable(true)
    return root
  }

  @Test
  fun `scan switches to the newest requested release, or to a pinned GOTOOLCHAIN`() {
    // The fake go binary is an executable sh script, which Windows cannot run.
    assumeFalse(System.getProperty("os.name").startsWith("Windows"))
    System.setProperty("user.home", home.toString())
    val current = sdk("1.21.0")
    listOf("1.22.1", "1.22.5", "1.23.0").forEach { sdk(it) }
    val projectDir = Files.createDirectories(home.resolve("proj"))
    Files.writeString(projectDir.resolve("go.mod"), "module example.com/m\n\ngo 1.21.0\n\ntoolchain go1.22.1\n")
    // The scan with no GOTOOLCHAIN ends on 1.22.5, so the golang line is read despite the other
    // tool's line and the trailing comment.
    Files.writeString(projectDir.resolve(".tool-versions"), "nodejs 20.1.0\ngolang 1.22.5 # pinned\n")

    FileTypeManager.getInstance().registerFileType(VgoFileType.INSTANCE, emptyList(), listOf("go.mod", "go.work"))
    LanguageParserDefinitions.INSTANCE.addExplicitExtension(VgoLanguage.INSTANCE, VgoParserDefinition())
    val project = ProjectImpl(projectDir)
    val module = ModuleImpl("m", project).apply { contentRoots.add(LocalFileSystem.getInstance().findFileByNioFile(projectDir)!!) }
    ModuleManager.getInstance(project).addModule(module)
    val sdkService = GoSdkService.getInstance(project)

    fun scan(environment: Map<String, String>): String {
      // Resetting to 1.21.0 each time lets the loop below detect a switch; if none happens, the
      // loop waits the full 20 s and returns 1.21.0.
      sdkService.setSdk(GoSdk.fromHomePath(current.toString()))
      VgoProjectSettings.getInstance(project).environment = environment
      project.getService(VgoToolchainService::class.java).launchToolchainScan(module)
      val deadline = System.currentTimeMillis() + 20_000
      while (sdkService.getSdk(module).version == "1.21.0" && System.currentTimeMillis() < deadline) Thread.sleep(50)
      return sdkService.getSdk(module).version
    }

    // go.mod asks for 1.22.1 (its toolchain line), .tool-versions for 1.22.5, GOTOOLCHAIN for 1.23.0
    assertEquals("1.23.0", scan(mapOf("GOTOOLCHAIN" to "go1.23.0+auto")))
    assertEquals("1.22.5", scan(emptyMap()))
    // a pinned GOTOOLCHAIN wins over newer requests
    assertEquals("1.22.1", scan(mapOf("GOTOOLCHAIN" to "go1.22.1")))
  }
}
