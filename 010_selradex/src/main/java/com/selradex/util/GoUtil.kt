package com.selradex.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiUtilCore
import com.selradex.psi.GoFile

object GoUtil {
  /** Files the go tool skips: names starting with "_" or ".". */
  @JvmStatic
  fun fileToIgnore(fileName: String): Boolean = fileName.startsWith("_") || fileName.startsWith(".")

  /** This system's GOOS. */
  @JvmStatic
  fun systemOS(): String {
    val os = System.getProperty("os.name").lowercase()
    return when {
      os.startsWith("windows") -> "windows"
      os.startsWith("mac") || os.startsWith("darwin") -> "darwin"
      os.contains("freebsd") -> "freebsd"
      else -> "linux"
    }
  }

  /** This system's GOARCH. */
  @JvmStatic
  fun systemArch(): String = when (val arch = System.getProperty("os.arch").lowercase()) {
    "amd64", "x86_64" -> "amd64"
    "aarch64", "arm64" -> "arm64"
    "x86", "i386", "i686" -> "386"
    else -> arch
  }

  /** The part after the first such character, "" when there is none: "fmt.Println" and '.' give "Println". */
  @JvmStatic
  fun substringAfter(s: String, c: Char): String = s.substringAfter(c, "")

  /** Whether only spaces and tabs lie between the offset and the end of its line (or of the text). */
  @JvmStatic
  fun isBeforeNewLine(text: CharSequence, offset: Int): Boolean {
    var i = offset
    while (i < text.length && (text[i] == ' ' || text[i] == '\t')) i++
    return i == text.length || text[i] == '\n' || text[i] == '\r'
  }

  /** Two Go files of one package: the same directory and the same package clause ("foo_test" is another package). */
  @JvmStatic
  fun inSamePackage(first: PsiFile, second: PsiFile): Boolean =
    first is GoFile && second is GoFile && first.packageName != null && first.packageName == second.packageName &&
    first.containingDirectory != null && first.containingDirectory == second.containingDirectory

  /** Whether code in the context file sees the unexported names of the file: only from within the same package. */
  @JvmStatic
  fun isDirectlyAccessible(file: PsiFile?, contextFile: PsiFile?): Boolean =
    file != null && contextFile != null && (file == contextFile || inSamePackage(file, contextFile))

  /** The module whose content holds the element's file. */
  @JvmStatic
  fun module(element: PsiElement): Module? {
    val file = PsiUtilCore.getVirtualFile(element) ?: return null
    return ModuleManager.getInstance(element.project).modules.firstOrNull { module ->
      ModuleRootManager.getInstance(module).contentRoots.any { VfsUtilCore.isAncestor(it, file, false) }
    }
  }
}
