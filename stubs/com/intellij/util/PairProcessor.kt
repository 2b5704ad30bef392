// Stand-in for the IDE platform's two-argument processor: only the members the project calls.
package com.intellij.util

fun interface PairProcessor<S, T> {
  fun process(s: S, t: T): Boolean
}
