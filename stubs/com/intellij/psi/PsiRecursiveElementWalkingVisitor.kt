// Stand-in for the IDE platform's recursive PSI walker: visiting an element walks into its children.
package com.intellij.psi

abstract class PsiRecursiveElementWalkingVisitor : PsiElementVisitor() {
  override fun visitElement(element: PsiElement) {
    element.acceptChildren(this)
  }
}
