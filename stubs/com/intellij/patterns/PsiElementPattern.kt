// Stand-in for the IDE platform's PSI element pattern: the element's class and the conditions added by with().
package com.intellij.patterns

import com.intellij.psi.PsiElement
import com.intellij.util.ProcessingContext

open class PsiElementPattern<T : PsiElement>(
  protected val aClass: Class<T>,
  protected val conditions: List<PatternCondition<in T>>,
) : ElementPattern<T> {
  override fun accepts(o: Any?): Boolean {
    if (!aClass.isInstance(o)) return false
    val element = aClass.cast(o)
    val context = ProcessingContext()
    return conditions.all { it.accepts(element, context) }
  }

  class Capture<T : PsiElement>(aClass: Class<T>, conditions: List<PatternCondition<in T>> = emptyList()) :
    PsiElementPattern<T>(aClass, conditions) {
    fun with(condition: PatternCondition<in T>): Capture<T> = Capture(aClass, conditions + condition)
  }
}
