// Stand-in for the IDE platform's completion result set: only the members the project calls.
package com.intellij.codeInsight.completion

abstract class CompletionResultSet protected constructor(val prefixMatcher: PrefixMatcher) {
  /** A result set that matches with the matcher given and adds to the same results. */
  abstract fun withPrefixMatcher(matcher: PrefixMatcher): CompletionResultSet
}
