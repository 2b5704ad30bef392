// Stand-in for the IDE platform's actions-on-save comment: a text that is a plain note or a warning.
package com.intellij.ide.actionsOnSave

class ActionOnSaveComment private constructor(val text: String, val isWarning: Boolean) {
  companion object {
    @JvmStatic fun info(text: String) = ActionOnSaveComment(text, false)
    @JvmStatic fun warning(text: String) = ActionOnSaveComment(text, true)
  }
}
