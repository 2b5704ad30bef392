package com.selradex.completion

import com.intellij.codeInsight.TailType
import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement

/** Puts the character after the item (once, also when the item was finished by typing it) and the caret after that. */
open class SingleCharInsertHandler(private val char: Char) : InsertHandler<LookupElement> {
  override fun handleInsert(context: InsertionContext, item: LookupElement) {
    if (context.completionChar == char) context.setAddCompletionChar(false)
    context.tailOffset = TailType.insertChar(context.editor, context.tailOffset, char)
  }
}
