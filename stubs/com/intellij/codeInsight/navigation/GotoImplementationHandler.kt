// Stand-in for the IDE platform's GotoImplementationHandler comparators.
package com.intellij.codeInsight.navigation

import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.search.ProjectScope
import java.util.Comparator

object GotoImplementationHandler {
  /** Elements in the project's files before library elements. */
  @JvmStatic
  fun projectElementsFirst(project: Project): Comparator<PsiElement> {
    val scope = ProjectScope.getProjectScope(project)
    return Comparator.comparing { e: PsiElement -> e.containingFile?.virtualFile?.let { !scope.contains(it) } ?: true }
  }

  @JvmStatic
  fun <T> wrapIntoReadAction(comparator: Comparator<T>): Comparator<T> = Comparator { a, b -> runReadAction { comparator.compare(a, b) } }
}
