// Stand-in for the IDE platform's pattern condition: a named test that a pattern applies.
package com.intellij.patterns

import com.intellij.util.ProcessingContext

abstract class PatternCondition<T>(val debugMethodName: String?) {
  abstract fun accepts(t: T, context: ProcessingContext?): Boolean

  override fun toString(): String = debugMethodName ?: super.toString()
}
