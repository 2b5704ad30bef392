// Stand-in for the IDE platform's completion utilities: only the members the project calls.
package com.intellij.codeInsight.completion

import com.intellij.psi.PsiElement

object CompletionUtil {
  /** The element of the original file that a completion copy's element stands for, or the element itself. */
  @JvmStatic
  fun <T : PsiElement> getOriginalOrSelf(psi: T): T {
    @Suppress("UNCHECKED_CAST")
    return (psi.originalElement as? T) ?: psi
  }
}
