/*
 * Registers the go.mod file type and parser and writes a go.mod using the module, go, toolchain,
 * require, retract and godebug directives. It walks the PSI depth first, running
 * VgoHighlightingAnnotator on every element with its own holder. Each annotation is recorded as
 * its source text and attributes, so the expected list follows source order.
 */
package com.selradex.vgo.mod.highlighting

import com.intellij.lang.LanguageParserDefinitions
import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.selradex.highlighting.GoSyntaxHighlightingColors
import com.selradex.vgo.mod.psi.VgoFileType
import com.selradex.vgo.mod.psi.VgoLanguage
import com.selradex.vgo.mod.psi.VgoParserDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class VgoHighlightingAnnotatorTest {
  @Test
  fun `go mod elements get their colours`(@TempDir dir: Path) {
    FileTypeManager.getInstance().registerFileType(VgoFileType.INSTANCE, emptyList(), listOf("go.mod"))
    LanguageParserDefinitions.INSTANCE.addExplicitExtension(VgoLanguage.INSTANCE, VgoParserDefinition())
    val text = """
      module example.com/m
      go 1.22
      toolchain go1.22.3
      require (
        golang.org/x/mod v0.17.0
        example.com/local
      )
      retract [v1.0.0, v1.0.5]
      retract v0.9.0
      godebug panicnil=1
    """.trimIndent()
    val file = dir.resolve("go.mod").also { Files.writeString(it, text) }
    val psi = PsiManager.getInstance(ProjectImpl(dir)).findFile(LocalFileSystem.getInstance().findFileByNioFile(file)!!)!!

    val colours = ArrayList<String>()
    fun walk(e: PsiElement) {
      // A new holder per element keeps each element's annotations apart from its children's.
      val holder = AnnotationHolder(e)
      VgoHighlightingAnnotator().annotate(e, holder)
      // The ranges index into text because the file was written with exactly that content.
      holder.annotations.forEach { colours.add("${it.range.substring(text)}=${it.textAttributes}") }
      e.children.forEach { walk(it) }
    }
    walk(psi)
    val version = VgoSyntaxHighlightingColors.MODULE_VERSION.toString()
    // The module path is coloured as a package and the toolchain name as a number, while the go
    // directive's version gets nothing. Required paths get the default string colour with or
    // without a version. Each version, including both bounds of a retract interval, gets the
    // version colour. A godebug key and value are coloured as string and number.
    assertEquals(listOf("example.com/m=${GoSyntaxHighlightingColors.PACKAGE}",
                        "go1.22.3=${GoSyntaxHighlightingColors.NUMBER}",
                        "golang.org/x/mod=DEFAULT_STRING", "v0.17.0=$version", "example.com/local=DEFAULT_STRING",
                        "v1.0.0=$version", "v1.0.5=$version", "v0.9.0=$version",
                        "panicnil=${GoSyntaxHighlightingColors.STRING}", "1=${GoSyntaxHighlightingColors.NUMBER}"), colours)
  }
}
