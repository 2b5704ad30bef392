// Stand-in for the IDE platform's IdeView: only the members the project calls.
package com.intellij.ide

import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement

/** The folders a "new element" action creates in, and where it shows what it made. */
interface IdeView {
  val directories: Array<PsiDirectory>
  val orChooseDirectory: PsiDirectory? get() = directories.singleOrNull()
  fun selectElement(element: PsiElement) {}
}
