/*
 * Supplies a clickable code vision entry, shown with a bulb icon, that opens the implement-methods
 * flow for one Go type spec. The entry keeps only a smart pointer to the type. A click resolves
 * that pointer, logs a usage event, then hands the file, the type and its top-level declaration to
 * the handler.
 */
package com.selradex.refactor.implementInterface

import com.selradex.i18n.GoBundle
import com.selradex.psi.GoTypeSpec
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.refactor.GoImplementMethodsHandler
import com.selradex.statistics.GoCodeVisionUsageCollector
import com.intellij.codeInsight.codeVision.ui.model.CodeVisionPredefinedActionEntry
import com.intellij.codeInsight.codeVision.ui.model.TextCodeVisionEntry
import com.intellij.codeInsight.hints.settings.language.isInlaySettingsEditor
import com.intellij.icons.AllIcons
import com.intellij.openapi.editor.Editor
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer

internal class GoImplementInterfaceCodeVisionEntry(typeSpec: GoTypeSpec) : TextCodeVisionEntry(
  GoBundle.message("code.vision.implement.interface.name"),
  "Implement interface",
  AllIcons.Actions.SuggestedRefactoringBulb
), CodeVisionPredefinedActionEntry {

  /**
   * The smart pointer keeps the target valid across edits; if the type is deleted, it resolves to
   * null and the click does nothing.
   */
  private val typeSpecPointer: SmartPsiElementPointer<GoTypeSpec> = typeSpec.createSmartPointer()

  override fun onClick(editor: Editor) {
    // Clicks in the inlay settings preview editor are ignored
    if (editor.isInlaySettingsEditor) return

    val typeSpec = typeSpecPointer.dereference() ?: return
    GoCodeVisionUsageCollector.IMPLEMENT_INTERFACE_CLICKED_EVENT_ID.log(typeSpec.project)
    GoImplementMethodsHandler.invoke(
      editor.project!!, editor, typeSpec.containingFile, typeSpec, GoPsiImplUtil.getTopLevelDeclaration(typeSpec)
    )
  }
}
