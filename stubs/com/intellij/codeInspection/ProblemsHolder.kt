// Stand-in for the IDE platform's inspection API: collects the problems an inspection registers.
package com.intellij.codeInspection

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

open class ProblemsHolder(val manager: InspectionManager?, val file: PsiFile, val isOnTheFly: Boolean) {
  private val problems = mutableListOf<ProblemDescriptor>()

  val project: Project get() = file.project
  val results: List<ProblemDescriptor> get() = problems

  open fun registerProblem(element: PsiElement, description: String, vararg fixes: LocalQuickFix) {
    problems += ProblemDescriptor(element, description, fixes.toList())
  }
}
