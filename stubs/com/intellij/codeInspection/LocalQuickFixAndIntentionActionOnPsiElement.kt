// Stand-in for the IDE platform's inspection API: a quick fix that is also an intention, bound to a range of elements.
package com.intellij.codeInspection

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

abstract class LocalQuickFixAndIntentionActionOnPsiElement(element: PsiElement?, endElement: PsiElement? = element) : LocalQuickFix {
  val startElement: PsiElement? = element
  val endElement: PsiElement? = endElement

  abstract fun getText(): String

  open fun generatePreview(project: Project, editor: Editor, file: PsiFile): IntentionPreviewInfo = IntentionPreviewInfo.EMPTY

  abstract fun invoke(project: Project, file: PsiFile, editor: Editor?, startElement: PsiElement, endElement: PsiElement)

  /** Runs the fix on the elements it was made for. */
  fun applyFix(project: Project, file: PsiFile, editor: Editor?) {
    invoke(project, file, editor, startElement ?: return, endElement ?: return)
  }
}
