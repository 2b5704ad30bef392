/*
 * Writes a go.mod and a greet folder with three Go files to a temp directory, opens it as a
 * project through the plugin host, and checks what GoPackageUtil and GoFile report for that
 * folder.
 */
package com.selradex.sdk

import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.selradex.GoPluginHost
import com.selradex.psi.GoFile
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoPackageUtilTest {
  @Test
  fun `packages, canonical package name and import path of a folder come from its Go files and the module's go_mod`(@TempDir dir: Path) {
    GoPluginHost.start()
    Files.writeString(dir.resolve("go.mod"), "module example.com/app\n\ngo 1.22\n")
    val folder = Files.createDirectories(dir.resolve("greet"))
    Files.writeString(folder.resolve("greet.go"), "// Package greet says hello.\npackage greet\n\nimport (\n\t\"fmt\" // printing\n\tstr \"strings\"\n)\n\nimport \"os\"\n\nfunc Hello() {}\n")
    Files.writeString(folder.resolve("greet_test.go"), "/* tests\n */ package greet_test\n\nimport \"testing\"\n")
    // A leading underscore makes Go ignore the file, and package draft appears in neither package
    // set below.
    Files.writeString(folder.resolve("_draft.go"), "package draft\n")
    GoPluginHost.closing(ProjectManager.getInstance().openProject(dir)) { project ->
      val psi = PsiManager.getInstance(project).findDirectory(LocalFileSystem.getInstance().findFileByNioFile(folder)!!)!!
      // With false the external test package greet_test is listed; with true it is dropped.
      assertEquals(setOf("greet", "greet_test"), GoPackageUtil.getAllPackagesInDirectory(psi, null, false))
      assertEquals(setOf("greet"), GoPackageUtil.getAllPackagesInDirectory(psi, null, true))
      // The _test suffix is stripped, and the block comment before the package clause does not
      // hide the clause.
      assertEquals("greet", GoPackageUtil.findCanonicalPackageName(psi.files.single { it.name == "greet_test.go" }))
      // The module path from go.mod joined with the folder's path below it.
      assertEquals("example.com/app/greet", GoPackageUtil.findFirstImportPath(psi, false))
      val greet = psi.files.single { it.name == "greet.go" } as GoFile
      // Both import declarations are read in source order; the line comment after "fmt" is not
      // part of the path, and an unaliased import has a null alias.
      assertEquals(listOf("fmt" to null, "strings" to "str", "os" to null), greet.imports.map { it.path to it.alias })
    }
  }
}
