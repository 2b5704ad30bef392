// Stand-in for the IDE platform's completion lookup item: only the members the project calls.
package com.intellij.codeInsight.lookup

import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement

abstract class LookupElement : UserDataHolderBase() {
  abstract val lookupString: String
  open val allLookupStrings: Set<String> get() = setOf(lookupString)
  open val psiElement: PsiElement? get() = null

  open fun isWorthShowingInAutoPopup(): Boolean = true

  /** Fills the presentation: by default the lookup string alone. */
  open fun renderElement(presentation: LookupElementPresentation) {
    presentation.itemText = lookupString
  }

  /** Called once the lookup string is in the document. */
  open fun handleInsert(context: InsertionContext) {}

  override fun toString(): String = lookupString
}
