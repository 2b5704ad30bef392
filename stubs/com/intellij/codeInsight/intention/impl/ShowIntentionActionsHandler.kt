// Stand-in for the IDE platform's ShowIntentionActionsHandler: only the members the project calls.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile

object ShowIntentionActionsHandler {
  /** Runs [action] in [file] if it is still available there; false if it is not. */
  @JvmStatic
  fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, commandName: String): Boolean {
    val project = file.project
    if (editor == null || !action.isAvailable(project, editor, file)) return false
    action.invoke(project, editor, file)
    return true
  }
}
