// Stand-in for the IDE platform's named PSI element: only the members the project calls.
package com.intellij.psi

interface PsiNamedElement : PsiElement {
  val name: String?
  fun setName(name: String): PsiElement = throw com.intellij.util.IncorrectOperationException("Cannot rename " + javaClass.name)
}
