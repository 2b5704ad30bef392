// Stand-in for the IDE platform's lookup item builder: each with* call returns a copy that keeps the user data.
package com.intellij.codeInsight.lookup

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.psi.PsiElement
import javax.swing.Icon

/**
 * Unlike the platform's builder, this stub has no tail text, type text, presentable text, bold or
 * strikeout settings. Only the icon, extra lookup strings, insert handler and renderers can be
 * set.
 */
class LookupElementBuilder private constructor(
  override val lookupString: String,
  private val element: PsiElement?,
  private val lookupStrings: Set<String>,
  private val icon: Icon?,
  private val insertHandler: InsertHandler<LookupElement>?,
  private val renderer: LookupElementRenderer<LookupElement>?,
  private val expensiveRenderer: LookupElementRenderer<LookupElement>?,
) : LookupElement() {
  override val allLookupStrings: Set<String> get() = lookupStrings
  override val psiElement: PsiElement? get() = element

  private fun copy(
    lookupStrings: Set<String> = this.lookupStrings,
    icon: Icon? = this.icon,
    insertHandler: InsertHandler<LookupElement>? = this.insertHandler,
    renderer: LookupElementRenderer<LookupElement>? = this.renderer,
    expensiveRenderer: LookupElementRenderer<LookupElement>? = this.expensiveRenderer,
  ): LookupElementBuilder =
    LookupElementBuilder(lookupString, element, lookupStrings, icon, insertHandler, renderer, expensiveRenderer)
      .also { copyUserDataTo(it) }

  fun withLookupString(another: String): LookupElementBuilder = copy(lookupStrings = lookupStrings + another)
  fun withLookupStrings(another: Collection<String>): LookupElementBuilder = copy(lookupStrings = lookupStrings + another)
  fun withIcon(icon: Icon?): LookupElementBuilder = copy(icon = icon)
  fun withInsertHandler(handler: InsertHandler<LookupElement>?): LookupElementBuilder = copy(insertHandler = handler)
  fun withRenderer(renderer: LookupElementRenderer<LookupElement>?): LookupElementBuilder = copy(renderer = renderer)
  fun withExpensiveRenderer(renderer: LookupElementRenderer<LookupElement>?): LookupElementBuilder = copy(expensiveRenderer = renderer)

  /** The platform shows the cheap rendering first and the costly one when ready; this host renders once, in full. */
  override fun renderElement(presentation: LookupElementPresentation) {
    presentation.itemText = lookupString
    presentation.icon = icon
    (expensiveRenderer ?: renderer)?.renderElement(this, presentation)
  }

  override fun handleInsert(context: InsertionContext) {
    insertHandler?.handleInsert(context, this)
  }

  companion object {
    @JvmStatic
    fun create(lookupString: String): LookupElementBuilder = create(lookupString, null)

    @JvmStatic
    fun create(element: PsiElement, lookupString: String): LookupElementBuilder = create(lookupString, element)

    /** The platform keeps a smart pointer to the element; this stand-in keeps the element. */
    @JvmStatic
    fun createWithSmartPointer(lookupString: String, element: PsiElement): LookupElementBuilder = create(lookupString, element)

    private fun create(lookupString: String, element: PsiElement?) =
      LookupElementBuilder(lookupString, element, setOf(lookupString), null, null, null, null)
  }
}
