// Stand-in for the IDE platform's IntentionPreviewComputable: only the members the project calls.
package com.intellij.codeInsight.intention.impl.preview

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import java.util.concurrent.Callable

/** Works out the preview of [action] (the fix at [fixOffset], if any). */
class IntentionPreviewComputable(
  private val project: Project, private val action: IntentionAction, private val file: PsiFile, private val editor: Editor, private val fixOffset: Int,
) : Callable<IntentionPreviewInfo> {
  override fun call(): IntentionPreviewInfo = action.generatePreview(project, editor, file)
}
