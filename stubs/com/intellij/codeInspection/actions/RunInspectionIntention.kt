// Stand-in for the IDE platform's RunInspectionIntention: only the members the project calls.
package com.intellij.codeInspection.actions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

/** The intention that runs one inspection over a scope (not offered to guests). */
class RunInspectionIntention(private val inspectionName: String) : IntentionAction {
  override fun getText(): String = "Run inspection '$inspectionName'"
  override fun isAvailable(project: Project, editor: Editor, file: PsiFile): Boolean = true
  override fun invoke(project: Project, editor: Editor, file: PsiFile) {}
}
