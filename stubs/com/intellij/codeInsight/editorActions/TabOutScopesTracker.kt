// Stand-in for the IDE platform's tab-out tracker: remembers, per editor, where Tab leaves an empty scope (this host has no Tab handler reading it).
package com.intellij.codeInsight.editorActions

import com.intellij.openapi.editor.Editor
import java.util.WeakHashMap

class TabOutScopesTracker {
  private val scopes = WeakHashMap<Editor, MutableMap<Int, Int>>()

  /** Tab pressed with the caret at offset then moves it to tabOutOffset. */
  @Synchronized
  fun registerEmptyScope(editor: Editor, offset: Int, tabOutOffset: Int) {
    scopes.getOrPut(editor) { HashMap() }[offset] = tabOutOffset
  }

  companion object {
    private val INSTANCE = TabOutScopesTracker()

    @JvmStatic
    fun getInstance(): TabOutScopesTracker = INSTANCE
  }
}
