/*
 * Scans a fmt format string once, left to right, and emits tokens with their offsets for literal
 * text, for %% and for each placeholder. When the string ends inside a placeholder, that
 * placeholder becomes a bad token and the scan stops.
 */
package com.selradex.inspections.fmtstring.parser

import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringBadPlaceholder
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringEscapedPercent
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringPlaceholder
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringTextParsed
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringToken

/** Splits a format string of Go's fmt package into text and placeholders. */
object GoFmtStringParser {
  private const val FLAGS = "+-# 0"

  /** With withText false only the placeholders and escaped percents are returned. */
  @JvmStatic
  fun parse(format: String, withText: Boolean): List<GoFmtStringToken> {
    val tokens = mutableListOf<GoFmtStringToken>()
    var i = 0
    var textStart = 0
    fun flushText(end: Int) {
      if (withText && end > textStart) tokens += GoFmtStringTextParsed(format.substring(textStart, end), textStart)
    }
    while (i < format.length) {
      if (format[i] != '%') {
        i++
        continue
      }
      flushText(i)
      val start = i
      i++
      if (i < format.length && format[i] == '%') {
        tokens += GoFmtStringEscapedPercent(start)
        // Both percent signs are consumed, and literal text resumes after them.
        textStart = ++i
        continue
      }
      while (i < format.length && format[i] in FLAGS) i++
      val flags = format.substring(start + 1, i)
      var argIndex: String? = null
      fun readIndex(): Boolean {
        // Returns true when no [ follows, and false only for a [ with no closing ].
        if (i >= format.length || format[i] != '[') return true
        val close = format.indexOf(']', i)
        if (close < 0) return false
        argIndex = format.substring(i, close + 1)
        i = close + 1
        return true
      }
      // Reads an optional [n] and then a * (kept with the index, as "[2]*") or digits. An index
      // with no * after it stays in argIndex as the verb's index and yields "".
      fun readNumber(): String? {
        val from = i
        if (!readIndex()) return null
        val indexed = argIndex
        argIndex = null
        if (i < format.length && format[i] == '*') {
          i++
          return (indexed ?: "") + "*"
        }
        if (indexed != null) {
          argIndex = indexed
          return ""
        }
        while (i < format.length && format[i].isDigit()) i++
        return format.substring(from, i)
      }
      // With no digits the width is null, so "%-5.2f" gives width "5", precision "2", flags "-"
      // and verb 'f'.
      val width = readNumber()?.ifEmpty { null }
      var precision: String? = null
      // A pending verb index, as in "%[1]d", means no precision can follow.
      if (argIndex == null && i < format.length && format[i] == '.') {
        i++
        precision = readNumber() ?: ""
      }
      // An unclosed [ or the end of the input, as in "%[1" or a trailing "%", turns the rest of
      // the string into a bad placeholder.
      if (argIndex == null && !readIndex() || i >= format.length) {
        tokens += GoFmtStringBadPlaceholder(format.substring(start), start)
        // Setting textStart to the end stops the final flushText from adding text.
        textStart = format.length
        i = format.length
        break
      }
      // Index text that is not a number, such as "[x]", gives a null verbIndex.
      val verbIndex = argIndex?.removeSurrounding("[", "]")?.toIntOrNull()
      val verb = format[i++]
      tokens += GoFmtStringPlaceholder(format.substring(start, i), start, flags, width, precision, verbIndex, verb)
      textStart = i
    }
    flushText(format.length)
    return tokens
  }
}
