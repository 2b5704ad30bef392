// Stand-in for the IDE platform's daemon-bound code vision provider extension point.
package com.intellij.codeInsight.hints.codeVision

import com.intellij.codeInsight.codeVision.CodeVisionAnchorKind
import com.intellij.codeInsight.codeVision.CodeVisionEntry
import com.intellij.codeInsight.codeVision.CodeVisionRelativeOrdering
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile

interface DaemonBoundCodeVisionProvider {
  fun computeForEditor(editor: Editor, file: PsiFile): List<Pair<TextRange, CodeVisionEntry>>
  val id: String
  val name: String
  val groupId: String get() = id
  val defaultAnchor: CodeVisionAnchorKind
  val relativeOrderings: List<CodeVisionRelativeOrdering>
}
