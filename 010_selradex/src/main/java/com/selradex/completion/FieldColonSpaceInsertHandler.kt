package com.selradex.completion

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement

/** A field name completed as a composite literal key gets ": " after it, or steps over a colon already there. */
open class FieldColonSpaceInsertHandler : InsertHandler<LookupElement> {
  override fun handleInsert(context: InsertionContext, item: LookupElement) {
    if (context.completionChar == ':') context.setAddCompletionChar(false)
    val tail = context.tailOffset
    val text = context.document.charsSequence
    if (tail < text.length && text[tail] == ':') {
      val end = if (tail + 1 < text.length && text[tail + 1] == ' ') tail + 2 else tail + 1
      context.editor.caretModel.moveToOffset(end)
      return
    }
    context.document.insertString(tail, ": ")
    context.tailOffset = tail + 2
    context.editor.caretModel.moveToOffset(tail + 2)
  }
}
