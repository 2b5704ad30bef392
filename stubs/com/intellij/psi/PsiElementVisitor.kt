// Stand-in for the IDE platform's PsiElementVisitor: only the members the project calls.
package com.intellij.psi

abstract class PsiElementVisitor {
  open fun visitElement(element: PsiElement) {}
  open fun visitFile(file: PsiFile) = visitElement(file)

  companion object {
    @JvmField
    val EMPTY_VISITOR: PsiElementVisitor = object : PsiElementVisitor() {}
  }
}
