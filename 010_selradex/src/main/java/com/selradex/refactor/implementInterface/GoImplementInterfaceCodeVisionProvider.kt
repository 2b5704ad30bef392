/*
 * Supplies top-anchored code vision entries for Go files, placing one implement-interface entry
 * over each type spec the handler accepts. Editors showing non-Go files get no entries, and the ID
 * constant serves as the provider id.
 */
package com.selradex.refactor.implementInterface

import com.selradex.i18n.GoBundle
import com.selradex.psi.GoFile
import com.selradex.refactor.GoImplementMethodsHandler
import com.intellij.codeInsight.codeVision.CodeVisionAnchorKind
import com.intellij.codeInsight.codeVision.CodeVisionEntry
import com.intellij.codeInsight.codeVision.CodeVisionRelativeOrdering
import com.intellij.codeInsight.hints.codeVision.DaemonBoundCodeVisionProvider
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile

class GoImplementInterfaceCodeVisionProvider : DaemonBoundCodeVisionProvider {
  override fun computeForEditor(editor: Editor, file: PsiFile): List<Pair<TextRange, CodeVisionEntry>> {
    if (file !is GoFile) return emptyList()

    // Each accepted type spec is paired with its full text range, which anchors the entry to the
    // declaration; rejected specs produce nothing.
    return file.types
      .filter { GoImplementMethodsHandler.isValidTypeSpec(it) }
      .map {
        it.textRange to GoImplementInterfaceCodeVisionEntry(it)
      }
  }

  override val id: String
    get() = ID

  override val name: String
    get() = GoBundle.message("code.vision.implement.interface.name")

  override val groupId: String
    get() = "go.implement.interface"

  override val defaultAnchor: CodeVisionAnchorKind
    get() = CodeVisionAnchorKind.Top

  /**
   * Asks to be ordered first among code vision providers at the same anchor.
   */
  override val relativeOrderings: List<CodeVisionRelativeOrdering>
    get() = listOf(CodeVisionRelativeOrdering.CodeVisionRelativeOrderingFirst)

  companion object {
    const val ID = "Implement interface"
  }
}
