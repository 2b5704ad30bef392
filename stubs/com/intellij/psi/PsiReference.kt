// Stand-in for the IDE platform's PsiReference: only the members the project calls.
package com.intellij.psi

import com.intellij.openapi.util.TextRange

interface PsiReference {
  val element: PsiElement
  val rangeInElement: TextRange
  fun resolve(): PsiElement?
  val canonicalText: String get() = element.text
  fun isReferenceTo(element: PsiElement): Boolean = resolve() == element
}
