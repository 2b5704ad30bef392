// Stand-in for the IDE platform's prioritized lookup item: a decorator carrying the sort priority.
package com.intellij.codeInsight.completion

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementDecorator

class PrioritizedLookupElement<T : LookupElement> private constructor(delegate: T, val priority: Double) : LookupElementDecorator<T>(delegate) {
  companion object {
    /** Higher priority sorts higher. */
    @JvmStatic
    fun withPriority(element: LookupElement, priority: Double): LookupElement = PrioritizedLookupElement(element, priority)
  }
}
