// Stand-in for the IDE platform's clickable code vision entry.
package com.intellij.codeInsight.codeVision.ui.model

import com.intellij.openapi.editor.Editor

interface CodeVisionPredefinedActionEntry {
  fun onClick(editor: Editor)
}
