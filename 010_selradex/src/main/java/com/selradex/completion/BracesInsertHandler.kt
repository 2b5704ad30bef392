/*
 * Completion insert handler that ends an item with "{}" and leaves the caret between the braces,
 * or only moves the caret into braces already there; it keeps no state, so one shared instance
 * serves every use.
 */
package com.selradex.completion

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement

/** Puts "{}" after the item with the caret between them, unless a '{' already follows. */
class BracesInsertHandler private constructor() : InsertHandler<LookupElement> {
  override fun handleInsert(context: InsertionContext, item: LookupElement) {
    val tail = context.tailOffset
    val text = context.document.charsSequence
    var next = tail
    // Only spaces and tabs are skipped, so for "Foo {" the caret lands just past the existing '{'
    // and nothing is inserted.
    while (next < text.length && (text[next] == ' ' || text[next] == '\t')) next++
    if (next < text.length && text[next] == '{') {
      context.editor.caretModel.moveToOffset(next + 1)
      return
    }
    context.document.insertString(tail, "{}")
    // The tail moves past "}" while the caret sits at tail + 1, between the braces.
    context.tailOffset = tail + 2
    context.editor.caretModel.moveToOffset(tail + 1)
  }

  companion object {
    @JvmField
    val ONE_LINER = BracesInsertHandler()
  }
}
