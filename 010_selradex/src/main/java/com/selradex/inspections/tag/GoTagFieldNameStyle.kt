package com.selradex.inspections.tag

import com.intellij.util.text.NameUtilCore

/** How a tag value spells a field name. */
enum class GoTagFieldNameStyle(private val join: (List<String>) -> String) {
  SNAKE_CASE({ words -> words.joinToString("_") { it.lowercase() } }),
  KEBAB_CASE({ words -> words.joinToString("-") { it.lowercase() } }),
  PASCAL_CASE({ words -> words.joinToString("") { w -> w.lowercase().replaceFirstChar { it.uppercaseChar() } } }),
  CAMEL_CASE({ words -> words.mapIndexed { i, w -> if (i == 0) w.lowercase() else w.lowercase().replaceFirstChar { it.uppercaseChar() } }.joinToString("") });

  /** [name] (a Go identifier) spelled in this style. */
  fun apply(name: String): String = join(NameUtilCore.nameToWords(name).filter { it.any(Char::isLetterOrDigit) })

  companion object {
    /** The style of [value], or null when it holds no letters. */
    @JvmStatic
    fun guessStyle(value: String): GoTagFieldNameStyle? = when {
      value.none { it.isLetter() } -> null
      '_' in value -> SNAKE_CASE
      '-' in value -> KEBAB_CASE
      value.first().isUpperCase() && value.any { it.isLowerCase() } -> PASCAL_CASE
      else -> CAMEL_CASE
    }
  }
}
