// Stand-in for the IDE platform's IntentionActionDelegate: only the members the project calls.
package com.intellij.codeInsight.intention

/** An intention that wraps another. */
interface IntentionActionDelegate {
  val delegate: IntentionAction

  companion object {
    /** The innermost wrapped intention. */
    @JvmStatic
    fun unwrap(action: IntentionAction): IntentionAction {
      var current = action
      while (current is IntentionActionDelegate) current = current.delegate
      return current
    }
  }
}
