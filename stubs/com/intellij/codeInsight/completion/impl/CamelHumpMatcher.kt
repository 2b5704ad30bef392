// Stand-in for the IDE platform's camel-hump prefix matcher: each prefix character continues the current word or starts a later one.
package com.intellij.codeInsight.completion.impl

import com.intellij.codeInsight.completion.PrefixMatcher

class CamelHumpMatcher(prefix: String, private val caseSensitive: Boolean) : PrefixMatcher(prefix) {
  /** "fooBar" matches "fB", "fooB" and "fb" (case-insensitive); the first prefix character must start a word. */
  override fun prefixMatches(name: String): Boolean =
    prefix.isEmpty() || name.indices.any { isWordStart(name, it) && matches(name, 0, it) }

  private fun matches(name: String, p: Int, n: Int): Boolean {
    if (p == prefix.length) return true
    if (n >= name.length || !same(prefix[p], name[n])) return false
    if (matches(name, p + 1, n + 1)) return true
    return (n + 2..name.length - 1).any { isWordStart(name, it) && matches(name, p + 1, it) }
  }

  private fun same(p: Char, n: Char): Boolean = p == n || !caseSensitive && p.lowercaseChar() == n.lowercaseChar()

  private fun isWordStart(name: String, i: Int): Boolean =
    i == 0 || name[i].isUpperCase() && !name[i - 1].isUpperCase() || !name[i - 1].isLetterOrDigit() && name[i].isLetterOrDigit()
}
