// Stand-in for the IDE platform's PsiElementProcessor: only the members the project calls.
package com.intellij.psi.search

import com.intellij.psi.PsiElement

fun interface PsiElementProcessor<T : PsiElement> {
  fun execute(element: T): Boolean

  /** Collects elements until [limit] are held, then stops the search. */
  class CollectElementsWithLimit<T : PsiElement>(private val limit: Int, private val found: MutableCollection<T>) : PsiElementProcessor<T> {
    @Volatile var isOverflow: Boolean = false
      private set

    val collection: Collection<T> get() = found

    override fun execute(element: T): Boolean {
      synchronized(found) {
        if (found.size >= limit) { isOverflow = true; return false }
        found.add(element)
        return found.size < limit
      }
    }
  }
}
