// Stand-in for the IDE platform's CompositeFilter: the results of several filters together.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project

class CompositeFilter(private val project: Project, private val filters: List<Filter>) : Filter {
  /**
   * Filters run even in dumb mode, unlike the platform, which skips non-dumb-aware ones.
   */
  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    val items = filters.flatMap { it.applyFilter(line, entireLength)?.resultItems ?: emptyList() }
    return if (items.isEmpty()) null else Filter.Result(items)
  }

  override fun shouldRunHeavy(): Boolean = filters.any { it.shouldRunHeavy() }

  override fun applyHeavyFilter(document: Document, startOffset: Int, startLineNumber: Int, consumer: (Filter.Result) -> Unit) {
    filters.filter { it.shouldRunHeavy() }.forEach { it.applyHeavyFilter(document, startOffset, startLineNumber, consumer) }
  }
}
