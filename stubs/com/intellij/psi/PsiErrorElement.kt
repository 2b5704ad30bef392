// Stand-in for the IDE platform's PSI syntax-error element: only the members the project calls.
package com.intellij.psi

interface PsiErrorElement : PsiElement {
  val errorDescription: String
}
