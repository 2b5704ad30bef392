// Stand-in for the IDE platform's debugger API: how a value is shown, as a type and a value text.
package com.intellij.xdebugger.frame.presentation

abstract class XValuePresentation {
  open fun getType(): String? = null

  open fun getSeparator(): String = " = "

  abstract fun renderValue(renderer: XValueTextRenderer)

  interface XValueTextRenderer {
    fun renderValue(value: String)
    fun renderStringValue(value: String)
    fun renderNumericValue(value: String)
    fun renderKeywordValue(value: String)
    fun renderComment(comment: String)
    fun renderError(error: String)
  }
}
