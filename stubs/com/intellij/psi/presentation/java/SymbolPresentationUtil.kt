// Stand-in for the IDE platform's SymbolPresentationUtil: a symbol's name and the file that holds it.
package com.intellij.psi.presentation.java

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement

object SymbolPresentationUtil {
  @JvmStatic
  fun getSymbolPresentableText(element: PsiElement): String = (element as? PsiNamedElement)?.name ?: element.text

  @JvmStatic
  fun getSymbolContainerText(element: PsiElement): String? = element.containingFile?.name
}
