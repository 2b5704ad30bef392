package com.selradex.index

import com.intellij.lang.LanguageParserDefinitions
import com.intellij.lang.ParserDefinition
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.indexing.FileBasedIndexExtension
import com.selradex.GoFileType
import com.selradex.GoLanguage
import com.selradex.psi.GoFile
import com.selradex.psi.GoImportSpec
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.nio.file.Path

class GoImportPathToAliasIndexTest {
  /** A Go file whose import specs are its `import ...` lines (the Go PSI stand-in has no parser). */
  private class ImportsOnly : ParserDefinition {
    override fun createFile(viewProvider: FileViewProvider): PsiFile {
      val specs = viewProvider.contents.lines().filter { it.startsWith("import ") }.map { line ->
        proxy(GoImportSpec::class.java, mapOf("getText" to line.removePrefix("import ")))
      }
      return proxy(GoFile::class.java, mapOf("getImports" to specs, "getVirtualFile" to viewProvider.virtualFile))
    }
  }

  @Test
  fun `aliases, paths and users of an import path are found in the project's Go files`(@TempDir dir: Path) {
    FileTypeManager.getInstance().registerFileType(GoFileType, listOf("go"))
    LanguageParserDefinitions.INSTANCE.addExplicitExtension(GoLanguage.INSTANCE, ImportsOnly())
    FileBasedIndexExtension.EXTENSION_POINT_NAME.registerExtension(GoImportPathToAliasIndexExtension())
    Files.writeString(dir.resolve("a.go"), "package a\nimport \"fmt\"\nimport str \"strings\"\n")
    Files.writeString(dir.resolve("b.go"), "package a\nimport f \"fmt\"\nimport . \"strings\"\n")
    Files.writeString(dir.resolve("notes.txt"), "import x \"fmt\"\n")
    val project = ProjectImpl(dir)
    ModuleManager.getInstance(project).addModule(ModuleImpl("m", project).apply { contentRoots.add(LocalFileSystem.getInstance().findFileByNioFile(dir)!!) })
    val scope = GlobalSearchScope.allScope(project)

    assertEquals(setOf("f"), getAliasesByImportPath(scope, "fmt"))
    assertEquals(setOf("str", "."), getAliasesByImportPath(scope, "strings"))
    assertEquals(setOf("fmt", "strings"), getAllImportPaths(project).toSet())
    assertEquals(2, getImportPathUsageCount(scope, "fmt"))
    assertEquals(listOf("a.go", "b.go"), getImportPathsUsages(scope, listOf("strings", "fmt")).map { it.name }.sorted())
  }

  companion object {
    private fun <T> proxy(type: Class<T>, values: Map<String, Any?>): T {
      @Suppress("UNCHECKED_CAST")
      return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { p, m, args ->
        when {
          m.name in values -> values[m.name]
          m.isDefault -> InvocationHandler.invokeDefault(p, m, *(args ?: emptyArray()))
          m.name == "hashCode" -> System.identityHashCode(p)
          m.name == "equals" -> p === args?.get(0)
          m.name == "toString" -> "${type.simpleName}$values"
          m.returnType == Boolean::class.javaPrimitiveType -> false
          else -> null
        }
      } as T
    }
  }
}
