// Stand-in for the IDE platform's completion tail type: only the members the project calls.
package com.intellij.codeInsight

import com.intellij.openapi.editor.Editor

object TailType {
  /** Puts the character at the offset unless it is already there, moves the caret past it and returns that offset. */
  @JvmStatic
  fun insertChar(editor: Editor, tailOffset: Int, c: Char): Int {
    val document = editor.document
    val text = document.charsSequence
    if (tailOffset >= text.length || text[tailOffset] != c) document.insertString(tailOffset, c.toString())
    editor.caretModel.moveToOffset(tailOffset + 1)
    return tailOffset + 1
  }
}
