// Stand-in for the IDE platform's RenamePsiElementProcessor: the default rename sets the element's name.
package com.intellij.refactoring.rename

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.refactoring.listeners.RefactoringElementListener
import com.intellij.usageView.UsageInfo

abstract class RenamePsiElementProcessor {
  abstract fun canProcessElement(element: PsiElement): Boolean

  open fun prepareRenaming(element: PsiElement, newName: String, allRenames: MutableMap<PsiElement, String>) {}

  open fun prepareRenaming(element: PsiElement, newName: String, allRenames: MutableMap<PsiElement, String>, scope: GlobalSearchScope) {
    prepareRenaming(element, newName, allRenames)
  }

  /**
   * Only sets the name and notifies the listener; the platform's default also rewrites each
   * reference in usages.
   */
  open fun renameElement(element: PsiElement, newName: String, usages: Array<out UsageInfo?>, listener: RefactoringElementListener?) {
    (element as PsiNamedElement).setName(newName)
    listener?.elementRenamed(element)
  }
}
