// Stand-in for the IDE platform's HTML pieces: text is escaped, raw HTML is kept as it is.
package com.intellij.openapi.util.text

abstract class HtmlChunk {
  abstract fun appendTo(builder: StringBuilder)

  /** This chunk as the only child of [element]. */
  fun wrapWith(element: Element): Element = element.child(this)

  override fun toString(): String = StringBuilder().also { appendTo(it) }.toString()

  private class Text(private val text: String) : HtmlChunk() {
    override fun appendTo(builder: StringBuilder) {
      builder.append(escape(text))
    }
  }

  private class Raw(private val html: String) : HtmlChunk() {
    override fun appendTo(builder: StringBuilder) {
      builder.append(html)
    }
  }

  class Element internal constructor(
    private val tag: String,
    private val attributes: List<Pair<String, String>>,
    private val children: List<HtmlChunk>,
  ) : HtmlChunk() {
    /**
     * Setting an attribute a second time adds another copy, and both are written; the platform's
     * Element keeps only one value for each attribute name.
     */
    fun attr(name: String, value: String): Element = Element(tag, attributes + (name to value), children)
    fun setClass(value: String): Element = attr("class", value)
    fun child(chunk: HtmlChunk): Element = Element(tag, attributes, children + chunk)
    fun addText(text: String): Element = child(text(text))
    fun addRaw(html: String): Element = child(raw(html))

    override fun appendTo(builder: StringBuilder) {
      builder.append('<').append(tag)
      for ((name, value) in attributes) builder.append(' ').append(name).append("=\"").append(escape(value)).append('"')
      builder.append('>')
      children.forEach { it.appendTo(builder) }
      builder.append("</").append(tag).append('>')
    }
  }

  companion object {
    private fun escape(text: String): String =
      text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    @JvmStatic
    fun text(text: String): HtmlChunk = Text(text)

    @JvmStatic
    fun raw(html: String): HtmlChunk = Raw(html)

    @JvmStatic
    fun tag(name: String): Element = Element(name, emptyList(), emptyList())

    @JvmStatic
    fun div(): Element = tag("div")

    @JvmStatic
    fun div(style: String): Element = div().attr("style", style)

    @JvmStatic
    fun body(): Element = tag("body")

    @JvmStatic
    fun html(): Element = tag("html")

    @JvmStatic
    fun link(target: String, text: String): Element = tag("a").attr("href", target).addText(text)
  }
}
