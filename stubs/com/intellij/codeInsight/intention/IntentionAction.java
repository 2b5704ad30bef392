// Stand-in for the IDE platform's IntentionAction: only the members the project calls.
package com.intellij.codeInsight.intention;

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

/** An action offered at the caret (Alt+Enter). */
public interface IntentionAction {
  String getText();

  boolean isAvailable(Project project, Editor editor, PsiFile file);

  void invoke(Project project, Editor editor, PsiFile file);

  /** What the action would do, shown before it is chosen. */
  default IntentionPreviewInfo generatePreview(Project project, Editor editor, PsiFile file) {
    return IntentionPreviewInfo.EMPTY;
  }
}
