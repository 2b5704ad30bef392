// Stand-in for the IDE platform's completion prefix matcher: only the members the project calls.
package com.intellij.codeInsight.completion

abstract class PrefixMatcher protected constructor(val prefix: String) {
  abstract fun prefixMatches(name: String): Boolean
}
