// Stand-in for the IDE platform's StringUtil: only the members the project calls.
package com.intellij.openapi.util.text

object StringUtil {
  @JvmStatic
  fun splitByLines(string: String): Array<String> = splitByLines(string, true)

  @JvmStatic
  fun splitByLines(string: String, excludeEmptyStrings: Boolean): Array<String> =
    string.split("\r\n", "\n", "\r").filter { !excludeEmptyStrings || it.isNotEmpty() }.toTypedArray()

  @JvmStatic
  fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()

  @JvmStatic
  fun isEmptyOrSpaces(s: String?): Boolean = s.isNullOrBlank()

  @JvmStatic
  fun isNotEmpty(s: String?): Boolean = !s.isNullOrEmpty()

  @JvmStatic
  fun notNullize(s: String?): String = s ?: ""

  @JvmStatic
  fun nullize(s: String?): String? = s?.ifEmpty { null }

  @JvmStatic
  fun isUpperCase(s: CharSequence): Boolean = s.all { !it.isLowerCase() }

  @JvmStatic
  fun isLowerCase(s: CharSequence): Boolean = s.all { !it.isUpperCase() }

  @JvmStatic
  fun capitalize(s: String): String = s.replaceFirstChar { it.uppercaseChar() }

  @JvmStatic
  fun decapitalize(s: String): String = s.replaceFirstChar { it.lowercaseChar() }

  @JvmStatic
  fun trimEnd(s: String, suffix: String): String = s.removeSuffix(suffix)

  @JvmStatic
  fun trimStart(s: String, prefix: String): String = s.removePrefix(prefix)

  @JvmStatic
  fun unquoteString(s: String): String =
    if (s.length >= 2 && (s.first() == '"' || s.first() == '\'' || s.first() == '`') && s.last() == s.first()) s.substring(1, s.length - 1) else s

  @JvmStatic
  fun startsWithChar(s: CharSequence?, c: Char): Boolean = !s.isNullOrEmpty() && s[0] == c

  @JvmStatic
  fun endsWithChar(s: CharSequence?, c: Char): Boolean = !s.isNullOrEmpty() && s[s.length - 1] == c

  @JvmStatic
  fun join(strings: Collection<String?>, separator: String): String = strings.joinToString(separator)

  @JvmStatic
  fun compareVersionNumbers(v1: String?, v2: String?): Int {
    if (v1 == null && v2 == null) return 0
    if (v1 == null) return -1
    if (v2 == null) return 1
    val a = v1.split('.', '-', '_')
    val b = v2.split('.', '-', '_')
    for (i in 0 until maxOf(a.size, b.size)) {
      val x = a.getOrNull(i) ?: return -1
      val y = b.getOrNull(i) ?: return 1
      val xi = x.toIntOrNull()
      val yi = y.toIntOrNull()
      val c = if (xi != null && yi != null) xi.compareTo(yi) else x.compareTo(y)
      if (c != 0) return c
    }
    return 0
  }

  @JvmStatic
  fun escapeXmlEntities(text: String): String =
    text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

  /**
   * Only adds "es" after a final s and "s" otherwise, so "child" gives "childs" and "city" gives
   * "citys", unlike the platform's pluralize, which knows irregular and -y forms such as
   * "children" and "cities".
   */
  @JvmStatic
  fun pluralize(word: String): String = if (word.endsWith("s")) word + "es" else word + "s"

  /** Java-style escapes for control characters, quotes and backslashes. */
  @JvmStatic
  fun escapeStringCharacters(s: String): String = buildString {
    for (c in s) when (c) {
      '\n' -> append("\\n")
      '\t' -> append("\\t")
      '\r' -> append("\\r")
      '\b' -> append("\\b")
      '\u000c' -> append("\\f")
      '"' -> append("\\\"")
      '\\' -> append("\\\\")
      else -> if (c < ' ') append("\\u%04x".format(c.code)) else append(c)
    }
  }

  @JvmStatic
  fun repeat(s: String, count: Int): String = s.repeat(count)

  @JvmStatic
  fun startsWithIgnoreCase(s: String, prefix: String): Boolean = s.startsWith(prefix, ignoreCase = true)

  @JvmStatic
  fun trimLeading(s: String): String = s.trimStart { isWhiteSpace(it) }

  @JvmStatic
  fun countChars(s: CharSequence, c: Char): Int = s.count { it == c }

  @JvmStatic
  fun isWhiteSpace(c: Char): Boolean = c == '\n' || c == '\t' || c == ' '
}
