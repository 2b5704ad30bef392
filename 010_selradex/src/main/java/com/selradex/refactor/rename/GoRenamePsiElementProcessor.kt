package com.selradex.refactor.rename

import com.intellij.psi.PsiElement
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.refactoring.rename.RenamePsiElementProcessor

/** Base of the Go rename processors. */
abstract class GoRenamePsiElementProcessor : RenamePsiElementProcessor() {
  /**
   * The scoped step the Go processors call after their own preparation: it adds no renames, and it does not
   * hand back to the unscoped form, which the processors override.
   */
  override fun prepareRenaming(element: PsiElement, newName: String, allRenames: MutableMap<PsiElement, String>, scope: GlobalSearchScope) {}
}
