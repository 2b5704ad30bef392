// Stand-in for the IDE platform's HTML builder: appends chunks in order.
package com.intellij.openapi.util.text

class HtmlBuilder {
  private val chunks = mutableListOf<HtmlChunk>()

  fun append(chunk: HtmlChunk): HtmlBuilder = apply { chunks += chunk }

  fun append(text: String): HtmlBuilder = append(HtmlChunk.text(text))

  fun appendRaw(html: String): HtmlBuilder = append(HtmlChunk.raw(html))

  fun isEmpty(): Boolean = chunks.isEmpty()

  override fun toString(): String = StringBuilder().also { sb -> chunks.forEach { it.appendTo(sb) } }.toString()
}
