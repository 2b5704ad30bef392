// Stand-in for the IDE platform's console Filter: only the members the project calls.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.markup.TextAttributes

/** Finds links and highlights in console text, line by line ([applyFilter]) or over the whole text ([applyHeavyFilter]). */
interface Filter {
  /** [line] ends at [entireLength], an offset in the whole text. */
  fun applyFilter(line: String, entireLength: Int): Result?

  fun shouldRunHeavy(): Boolean = false
  fun applyHeavyFilter(document: Document, startOffset: Int, startLineNumber: Int, consumer: (Result) -> Unit) {}

  open class ResultItem(
    val highlightStartOffset: Int,
    val highlightEndOffset: Int,
    val hyperlinkInfo: HyperlinkInfo?,
    val highlightAttributes: TextAttributes? = null,
    val followedHyperlinkAttributes: TextAttributes? = null,
  )

  class Result(val resultItems: List<ResultItem>) {
    constructor(start: Int, end: Int, info: HyperlinkInfo?, attributes: TextAttributes? = null) : this(listOf(ResultItem(start, end, info, attributes)))
  }
}
