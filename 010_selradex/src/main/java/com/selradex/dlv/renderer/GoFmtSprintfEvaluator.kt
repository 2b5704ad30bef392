/*
 * Renders a Go-style format string for a debugger value by parsing it into tokens and turning each
 * token into a promise of its text. Literal text, bad placeholders and escaped percent signs
 * resolve at once. Each placeholder takes the next argument in order and, when it has no width,
 * precision or explicit index, is formatted by a verb-specific helper that reads the argument's
 * value through getValue. The promises are collected and joined in token order, and one
 * placeholder with no text makes the whole result null.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi
import com.selradex.i18n.GoBundle
import com.selradex.inspections.fmtstring.parser.GoFmtStringParser
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringBadPlaceholder
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringEscapedPercent
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringPlaceholder
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringTextParsed
import com.selradex.util.Value
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.text.StringUtil
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.Optional
import kotlin.math.abs
import kotlin.math.max
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

class GoFmtSprintfEvaluator(private val format: String, private val args: List<GoFmtSprintfArgument>, private val printDiagnostics: Boolean) {

  fun eval(dlvXValue: DlvXValue, receiver: DlvApi.Variable): Promise<String?> {
    val tokens = GoFmtStringParser.parse(format, true)
    val promises = mutableListOf<Promise<Optional<String>>>()
    // Counts placeholders only, so the first placeholder reads args[0], the second args[1], and so
    // on.
    var argI = 0
    for (token in tokens) {
      if (token is GoFmtStringEscapedPercent) {
        promises.add(Promises.resolvedPromise(Optional.of("%")))
        continue
      }
      if (token is GoFmtStringTextParsed || token is GoFmtStringBadPlaceholder) {
        promises.add(Promises.resolvedPromise(Optional.of(token.text)))
        continue
      }

      // Any other token type is dropped and takes no argument.
      if (token !is GoFmtStringPlaceholder) {
        continue
      }

      // Starts as resolved null, so a placeholder with modifiers or an unknown verb falls through
      // to the diagnostic branch below.
      var fmtVal: Promise<String?> = Promises.resolvedPromise(null)
      val verb = token.verb
      var supportedVerb = true

      // Only bare placeholders such as "%x" are formatted, while "%5d" or "%.2f" keep the null
      // result.
      if (token.width == null && token.precision == null && token.verbIndex == null) {
        when (verb) {
          's' -> fmtVal = formatString(dlvXValue, receiver, argI)
          'q' -> fmtVal = formatQuotedString(dlvXValue, receiver, argI)
          'X', 'x' -> fmtVal = formatHex(dlvXValue, receiver, argI, verb == 'X')
          't' -> fmtVal = formatBool(dlvXValue, receiver, argI)
          'b' -> fmtVal = formatBinary(dlvXValue, receiver, argI)
          'd' -> fmtVal = formatDecimal(dlvXValue, receiver, argI)
          'f', 'F' -> fmtVal = formatFloat(dlvXValue, receiver, argI)
          'p' -> fmtVal = formatPointer(receiver, argI)
          else -> supportedVerb = false
        }
      }
      val promise = fmtVal.then {
        when {
          it != null -> Optional.of(it)
          printDiagnostics -> {
            when {
              // Modifiers are checked before the verb, so "%5z" is reported as an unsupported
              // format rather than an unsupported verb.
              token.width != null || token.precision != null || token.verbIndex != null -> {
                Optional.of("%!" + token.text + GoBundle.message("go.debugger.fmt.sprintf.unsupported.format"))
              }
              !supportedVerb -> {
                Optional.of("%!" + token.text + GoBundle.message("go.debugger.fmt.sprintf.unsupported.verb"))
              }
              else -> Optional.of("%!" + verb + GoBundle.message("go.debugger.fmt.sprintf.cannot.format.value"))
            }
          }
          else -> Optional.empty<String>()
        }
      }
      promises.add(promise)
      // Advanced for every placeholder, including unsupported ones, so later placeholders stay
      // paired with their own arguments.
      argI++
    }

    return Promises.collectResults(promises, false).then { strings: List<Optional<String>> ->
      buildString {
        for (optString in strings) {
          when {
            // An empty Optional, produced only when diagnostics are off and a placeholder could
            // not be formatted, returns null for the whole string instead of a partial one.
            optString.isPresent -> append(optString.get())
            else -> return@then null
          }
        }
      }
    }
  }

  private fun formatFloat(dlvXValue: DlvXValue, receiver: DlvApi.Variable, index: Int): Promise<String?> {
    return getValue(dlvXValue, receiver, index).then { value ->
      when {
        value != null && value.getDouble() != null -> {
          val locale = when {
            // Test mode pins Locale.US so the decimal separator is a dot. "%f" gives six fraction
            // digits, so 1.5 becomes "1.500000".
            ApplicationManager.getApplication().isUnitTestMode -> Locale.US
            else -> Locale.getDefault()
          }
          String.format(locale, "%f", value.getDouble()!!)
        }
        else -> null
      }
    }
  }

  private fun formatQuotedString(dlvXValue: DlvXValue, receiver: DlvApi.Variable, index: Int): Promise<String?> {
    return getValue(dlvXValue, receiver, index).then { value ->
      when {
        value == null -> null
        // A string value wins over bytes. Bytes are decoded as UTF-8, then escaped and wrapped in
        // double quotes.
        value.getString() != null -> "\"" + StringUtil.escapeStringCharacters(value.getString()!!) + "\""
        value.bytes != null -> {
          "\"" + StringUtil.escapeStringCharacters(String(value.bytes!!, StandardCharsets.UTF_8)) + "\""
        }
        else -> null
      }
    }
  }

  private fun formatString(dlvXValue: DlvXValue, receiver: DlvApi.Variable, index: Int): Promise<String?> {
    return getValue(dlvXValue, receiver, index).then { value ->
      when {
        value == null -> null
        value.getString() != null -> value.getString()
        value.bytes != null -> String(value.bytes!!, StandardCharsets.UTF_8)
        else -> null
      }
    }
  }

  private fun formatPointer(receiver: DlvApi.Variable, index: Int): Promise<String?> {
    val argument = getArgument(index)
    when {
      argument is GoFmtSprintfArgumentDynamic -> {
        val address = argument.getValueAddress(receiver)
        // Only dynamic arguments supply an address, printed as lowercase hex with a 0x prefix: 255
        // becomes "0xff". A null address gives null.
        return Promises.resolvedPromise(address?.let { "0x" + it.toString(16) })
      }
      else -> return Promises.resolvedPromise(null)
    }
  }

  private fun formatHex(dlvXValue: DlvXValue, receiver: DlvApi.Variable, index: Int, upperCase: Boolean): Promise<String?> {
    return getValue(dlvXValue, receiver, index).then { value ->
      when {
        value == null -> null
        value.integer != null -> {
          // Integers get no padding, so 255 gives "ff" and -255 gives "-ff".
          formatHex(value.integer, 0, upperCase)
        }
        value.bytes != null -> {
          StringBuilder().apply {
            for (byte in value.bytes!!) {
              // Each byte is read as unsigned and padded to two digits, so byte -1 gives "ff" and
              // 10 gives "0a".
              append(formatHex(java.lang.Byte.toUnsignedInt(byte).toLong(), 2, upperCase))
            }
          }.toString()
        }
        value.string != null -> {
          // Strings are encoded per UTF-16 char code, so "A" gives "41".
          formatCharsAsHex(value.string!!, upperCase)
        }
        else -> null
      }
    }
  }

  private fun formatDecimal(dlvXValue: DlvXValue, receiver: DlvApi.Variable, index: Int): Promise<String?> {
    return getValue(dlvXValue, receiver, index).then { value -> formatDecimal(value?.integer) }
  }

  private fun formatBinary(dlvXValue: DlvXValue, receiver: DlvApi.Variable, index: Int): Promise<String?> {
    return getValue(dlvXValue, receiver, index).then { value -> formatBinary(value?.integer) }
  }

  private fun formatBool(dlvXValue: DlvXValue, receiver: DlvApi.Variable, index: Int): Promise<String?> {
    return getValue(dlvXValue, receiver, index).then {
      when {
        // Prints "true" or "false". A missing value or a non-bool value gives null.
        it != null && it.bool != null -> it.bool.toString()
        else -> null
      }
    }
  }

  /**
   * A missing argument and an argument that returns no promise both become a resolved null, which
   * every helper maps to a null result.
   */
  private fun getValue(dlvXValue: DlvXValue, receiver: DlvApi.Variable, index: Int): Promise<Value<*>?> {
    val argument = getArgument(index)
    if (argument != null) {
      val value = argument.getValue(dlvXValue, receiver)
      if (value != null) {
        return value
      }
    }
    return Promises.resolvedPromise(null)
  }

  private fun getArgument(index: Int): GoFmtSprintfArgument? {
    return args.getOrNull(index)
  }

  /**
   * Returns the largest accessorsDepth among dynamic arguments, or 0 when there are none.
   */
  fun getMaxDynamicArgumentAccessorsDepth(): Int {
    var result = 0
    for (arg in args) {
      if (arg is GoFmtSprintfArgumentDynamic) {
        result = max(result, arg.accessorsDepth)
      }
    }
    return result
  }

  private fun formatCharsAsHex(s: String, upperCase: Boolean): String {
    val result = StringBuilder()
    val format = when {
      upperCase -> "%02X"
      else -> "%02x"
    }
    for (char in s) {
      // char.code is an Int, so chars above 0xFF print more than two digits, such as "100" for
      // U+0100.
      result.append(String.format(format, char.code))
    }
    return result.toString()
  }

  private fun formatHex(value: Long?, zeroPaddingWidth: Int, upperCase: Boolean): String? {
    if (value == null) {
      return null
    }
    val padding = when {
      // A width of 2 builds "%02x" or "%02X", and 0 builds a plain "%x".
      zeroPaddingWidth > 0 -> "0" + zeroPaddingWidth.toString()
      else -> ""
    }
    val magic = when {
      upperCase -> "X"
      else -> "x"
    }
    val format = "%" + padding + magic
    return when {
      // Negatives are written as a sign plus the magnitude, because "%x" on a negative Long prints
      // its two's-complement bits.
      value < 0 -> "-" + String.format(format, abs(value))
      else -> String.format(format, value)
    }
  }

  private fun formatDecimal(value: Long?): String? {
    return when {
      // Plain "%d" with no grouping, so -42 prints as "-42".
      value != null -> String.format("%d", value)
      else -> null
    }
  }

  private fun formatBinary(value: Long?): String? {
    if (value == null) {
      return null
    }
    return when {
      // Sign plus magnitude here as well, so -5 gives "-101" instead of the 64-bit
      // two's-complement string.
      value < 0 -> "-" + java.lang.Long.toBinaryString(abs(value))
      else -> java.lang.Long.toBinaryString(value)
    }
  }
}
