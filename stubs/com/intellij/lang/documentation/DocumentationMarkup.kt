// Stand-in for the IDE platform's quick-documentation markup: the elements documentation is built of.
package com.intellij.lang.documentation

import com.intellij.openapi.util.text.HtmlChunk

object DocumentationMarkup {
  @JvmField
  val CONTENT_ELEMENT: HtmlChunk.Element = HtmlChunk.div().setClass("content")

  @JvmField
  val DEFINITION_ELEMENT: HtmlChunk.Element = HtmlChunk.div().setClass("definition")
}
