/*
 * Wraps the platform's problems holder so that Go inspections register problems through one narrow
 * type, which passes element, message and fixes straight through.
 */
package com.selradex.inspections.core

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

/** Registers Go problems with the platform's holder. */
class GoProblemsHolder(private val holder: ProblemsHolder) {
  val project: Project get() = holder.project

  fun registerProblem(element: PsiElement, message: String, vararg fixes: LocalQuickFix) {
    holder.registerProblem(element, message, *fixes)
  }
}
