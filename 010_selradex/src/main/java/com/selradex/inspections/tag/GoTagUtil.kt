package com.selradex.inspections.tag

import com.selradex.psi.GoTag

/** Reads struct tags such as `json:"user_name,omitempty" xml:"name"`. */
object GoTagUtil {
  private val ENTRY = Regex("""([^\s:"]+):("(?:[^"\\]|\\.)*")""")

  /** The key and the quoted value of each entry, in order. */
  @JvmStatic
  fun getEntries(tag: GoTag): List<Pair<String, String>> =
    ENTRY.findAll(content(tag)).map { it.groupValues[1] to it.groupValues[2] }.toList()

  /** The quoted value of each entry, in order. */
  @JvmStatic
  fun getValues(tag: GoTag): List<String> = getEntries(tag).map { it.second }

  /** The tag text without its enclosing backquotes (or double quotes, unescaped). */
  private fun content(tag: GoTag): String {
    val text = tag.text
    return when {
      text.length >= 2 && text.startsWith("`") && text.endsWith("`") -> text.substring(1, text.length - 1)
      text.length >= 2 && text.startsWith("\"") && text.endsWith("\"") -> text.substring(1, text.length - 1).replace("\\\"", "\"")
      else -> text
    }
  }
}
