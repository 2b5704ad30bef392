// Stand-in for the IDE platform's SmartPsiElementPointer: only the members the project calls.
package com.intellij.psi

interface SmartPsiElementPointer<E : PsiElement> {
  val element: E?
  fun dereference(): E? = element
  val containingFile: PsiFile? get() = element?.containingFile
}
