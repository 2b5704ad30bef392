// Stand-in for the IDE platform's lookup item decorator: passes everything to the item it wraps.
package com.intellij.codeInsight.lookup

import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement

open class LookupElementDecorator<T : LookupElement>(val delegate: T) : LookupElement() {
  override val lookupString: String get() = delegate.lookupString
  override val allLookupStrings: Set<String> get() = delegate.allLookupStrings
  override val psiElement: PsiElement? get() = delegate.psiElement
  override fun isWorthShowingInAutoPopup(): Boolean = delegate.isWorthShowingInAutoPopup()
  override fun renderElement(presentation: LookupElementPresentation) = delegate.renderElement(presentation)
  override fun handleInsert(context: InsertionContext) = delegate.handleInsert(context)

  /** Data put on the decorator itself wins; otherwise the wrapped item's. */
  override fun <V> getUserData(key: Key<V>): V? = super.getUserData(key) ?: delegate.getUserData(key)
}
