// Stand-in for the IDE platform's RefactoringElementListener.
package com.intellij.refactoring.listeners

import com.intellij.psi.PsiElement

interface RefactoringElementListener {
  fun elementMoved(newElement: PsiElement)
  fun elementRenamed(newElement: PsiElement)
}
