// Stand-in for the IDE platform's definitions search parameters.
package com.intellij.psi.search.searches

import com.intellij.psi.PsiElement

object DefinitionsScopedSearch {
  class SearchParameters(val element: PsiElement, val isCheckDeep: Boolean = true)
}
