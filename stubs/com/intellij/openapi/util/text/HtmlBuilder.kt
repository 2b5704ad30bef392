// Stand-in for the IDE platform's HTML builder: appends chunks in order.
package com.intellij.openapi.util.text

class HtmlBuilder {
  private val chunks = mutableListOf<HtmlChunk>()

  fun append(chunk: HtmlChunk): HtmlBuilder = apply { chunks += chunk }

  fun append(text: String): HtmlBuilder = append(HtmlChunk.text(text))

  fun appendRaw(html: String): HtmlBuilder = append(HtmlChunk.raw(html))

  fun isEmpty(): Boolean = chunks.isEmpty()

  /** The chunks appended so far as the children of [element]. */
  fun wrapWith(element: HtmlChunk.Element): HtmlChunk.Element = chunks.fold(element) { e, chunk -> e.child(chunk) }

  override fun toString(): String = StringBuilder().also { sb -> chunks.forEach { it.appendTo(sb) } }.toString()
}
