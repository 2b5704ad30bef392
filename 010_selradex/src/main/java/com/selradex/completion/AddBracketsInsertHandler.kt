package com.selradex.completion

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.editorActions.TabOutScopesTracker
import com.intellij.codeInsight.lookup.LookupElement

/**
 * Puts "[]" for type arguments after the item with the caret between them; Tab then moves the caret tabOutOffset
 * characters past it (1: after "]", 2: into the "{}" that follows).
 */
class AddBracketsInsertHandler(private val tabOutOffset: Int) : InsertHandler<LookupElement> {
  override fun handleInsert(context: InsertionContext, item: LookupElement) {
    val tail = context.tailOffset
    val text = context.document.charsSequence
    if (tail < text.length && text[tail] == '[') {
      context.editor.caretModel.moveToOffset(tail + 1)
      return
    }
    context.document.insertString(tail, "[]")
    context.tailOffset = tail + 2
    context.editor.caretModel.moveToOffset(tail + 1)
    TabOutScopesTracker.getInstance().registerEmptyScope(context.editor, tail + 1, tail + 1 + tabOutOffset)
  }

  companion object {
    @JvmField
    val INSTANCE = AddBracketsInsertHandler(1)
  }
}
