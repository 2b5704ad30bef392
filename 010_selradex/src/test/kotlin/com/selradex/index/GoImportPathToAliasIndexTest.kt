/*
 * Tests the import-path index lookups on a temporary project. Two Go files and a text file with an
 * import-like line are written into a folder, a module rooted there is added, and each query runs
 * over the whole project scope.
 */
package com.selradex.index

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.search.GlobalSearchScope
import com.selradex.GoPluginHost
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoImportPathToAliasIndexTest {
  @Test
  fun `aliases, paths and users of an import path are found in the project's Go files`(@TempDir dir: Path) {
    GoPluginHost.start()
    Files.writeString(dir.resolve("a.go"), "package a\nimport \"fmt\"\nimport str \"strings\"\n")
    Files.writeString(dir.resolve("b.go"), "package a\nimport f \"fmt\"\nimport . \"strings\"\n")
    // This file is not a Go file, so its fmt import must not count.
    Files.writeString(dir.resolve("notes.txt"), "import x \"fmt\"\n")
    val project = ProjectImpl(dir)
    ModuleManager.getInstance(project).addModule(ModuleImpl("m", project).apply { contentRoots.add(LocalFileSystem.getInstance().findFileByNioFile(dir)!!) })
    val scope = GlobalSearchScope.allScope(project)

    // An unaliased import adds no alias: a.go imports fmt plainly, leaving only f from b.go.
    assertEquals(setOf("f"), getAliasesByImportPath(scope, "fmt"))
    // The dot import is kept with "." as its alias.
    assertEquals(setOf("str", "."), getAliasesByImportPath(scope, "strings"))
    assertEquals(setOf("fmt", "strings"), getAllImportPaths(project).toSet())
    // Both Go files import fmt, and notes.txt is not counted.
    assertEquals(2, getImportPathUsageCount(scope, "fmt"))
    assertEquals(listOf("a.go", "b.go"), getImportPathsUsages(scope, listOf("strings", "fmt")).map { it.name }.sorted())
  }
}
