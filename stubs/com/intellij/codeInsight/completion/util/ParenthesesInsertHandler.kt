// Stand-in for the IDE platform's parentheses insert handler: adds "()" after the item, caret inside or after.
package com.intellij.codeInsight.completion.util

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement

abstract class ParenthesesInsertHandler<T : LookupElement> : InsertHandler<T> {
  protected abstract fun placeCaretInsideParentheses(context: InsertionContext, item: T): Boolean

  /**
   * This stub never reads the completion character, unlike the platform handler, which treats a
   * typed '(' specially.
   */
  override fun handleInsert(context: InsertionContext, item: T) {
    val document = context.document
    val tail = context.tailOffset
    val text = document.charsSequence
    // An existing "(" right after the item is reused rather than doubled.
    if (tail < text.length && text[tail] == '(') {
      context.editor.caretModel.moveToOffset(tail + 1)
      return
    }
    document.insertString(tail, "()")
    context.tailOffset = tail + 2
    context.editor.caretModel.moveToOffset(if (placeCaretInsideParentheses(context, item)) tail + 1 else tail + 2)
  }

  companion object {
    @JvmField
    val NO_PARAMETERS: ParenthesesInsertHandler<LookupElement> = create(false)

    @JvmField
    val WITH_PARAMETERS: ParenthesesInsertHandler<LookupElement> = create(true)

    private fun create(inside: Boolean) = object : ParenthesesInsertHandler<LookupElement>() {
      override fun placeCaretInsideParentheses(context: InsertionContext, item: LookupElement): Boolean = inside
    }
  }
}
