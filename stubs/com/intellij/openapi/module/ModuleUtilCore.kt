// Stand-in for the IDE platform's ModuleUtilCore: only the members the project calls.
package com.intellij.openapi.module

import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiUtilCore

object ModuleUtilCore {
  /** The module whose folder (the folder of its module file) holds the element's file; the deepest one wins. */
  @JvmStatic
  fun findModuleForPsiElement(element: PsiElement): Module? {
    val path = PsiUtilCore.getVirtualFile(element)?.path ?: return null
    return ModuleManager.getInstance(element.project).modules
      .filter { it.moduleFilePath.isNotEmpty() }
      .filter { path.startsWith(it.moduleFilePath.substringBeforeLast('/') + "/") }
      .maxByOrNull { it.moduleFilePath.length }
  }
}
