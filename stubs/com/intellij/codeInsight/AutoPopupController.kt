// Stand-in for the IDE platform's auto-popup controller: this host has no lookup or parameter-info popups, so requests show nothing.
package com.intellij.codeInsight

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

class AutoPopupController {
  fun autoPopupParameterInfo(editor: Editor, highlightedMethod: PsiElement?) {}

  fun scheduleAutoPopup(editor: Editor) {}

  companion object {
    @JvmStatic
    fun getInstance(project: Project): AutoPopupController = project.getService(AutoPopupController::class.java)
  }
}
