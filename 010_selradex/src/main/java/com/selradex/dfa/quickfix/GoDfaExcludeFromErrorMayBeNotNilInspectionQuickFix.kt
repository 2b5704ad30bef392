/*
 * A low-priority quick fix on a Go call expression. Instead of editing code, it changes the
 * current inspection profile so that the called function is excluded from
 * `GoDfaErrorMayBeNotNilInspection`.
 */
package com.selradex.dfa.quickfix

import com.selradex.dfa.inspections.GoDfaErrorMayBeNotNilInspection
import com.selradex.i18n.GoBundle
import com.selradex.psi.GoCallExpr
import com.intellij.codeInsight.intention.LowPriorityAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInspection.InspectionProfile
import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.profile.codeInspection.InspectionProfileManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

class GoDfaExcludeFromErrorMayBeNotNilInspectionQuickFix(callExpr: GoCallExpr, private val myFunctionName: String) :
  LocalQuickFixAndIntentionActionOnPsiElement(callExpr),
  LowPriorityAction {
  override fun getFamilyName(): String = GoBundle.message("go.fix.dfa.exclude.from.error.may.be.not.nil.inspection.name")
  /**
   * `myFunctionName` only feeds the displayed text; what actually gets excluded comes from the
   * call expression itself.
   */
  override fun getText(): String = GoBundle.message("go.fix.dfa.exclude.from.error.may.be.not.nil.inspection.text", myFunctionName)
  /**
   * The preview is empty because the fix changes profile settings and leaves the file text
   * untouched.
   */
  override fun generatePreview(project: Project, editor: Editor, file: PsiFile): IntentionPreviewInfo {
    return IntentionPreviewInfo.EMPTY
  }

  override fun invoke(project: Project, file: PsiFile, editor: Editor?, startElement: PsiElement, endElement: PsiElement) {
    val profile: InspectionProfile = InspectionProfileManager.getInstance(project).currentProfile
    // If the start element is no longer a call expression, nothing is changed.
    val callExpr = startElement as? GoCallExpr ?: return
    // The settings change is made for the inspection's key in the scope of `startElement`. The
    // function returned by `excludeFunction(callExpr)` is applied to the tool wrapper.
    profile
      .modifyToolSettings(
        GoDfaErrorMayBeNotNilInspection.KEY,
        startElement
      ) { toolWrapper ->
        excludeFunction(callExpr)(toolWrapper)
      }
  }
}
