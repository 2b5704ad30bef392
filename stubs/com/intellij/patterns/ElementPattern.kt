// Stand-in for the IDE platform's ElementPattern: a predicate over PSI.
package com.intellij.patterns

fun interface ElementPattern<T> {
  fun accepts(o: Any?): Boolean
}
