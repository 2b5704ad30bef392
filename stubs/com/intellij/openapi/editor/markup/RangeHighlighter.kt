// Stand-in for the IDE platform's RangeHighlighter: only the members the project calls.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.util.UserDataHolder

/** A highlighted range of a document. */
interface RangeHighlighter : UserDataHolder {
  val startOffset: Int
  val endOffset: Int
}
