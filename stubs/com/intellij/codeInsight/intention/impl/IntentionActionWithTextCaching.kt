// Stand-in for the IDE platform's IntentionActionWithTextCaching: only the members the project calls.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.ShortcutSet

/** An intention found at the caret, with its text as it was then, its sub-options and the offset of the problem it fixes (-1: none). */
class IntentionActionWithTextCaching(
  val action: IntentionAction,
  val optionActions: List<IntentionAction> = emptyList(),
  val fixOffset: Int = -1,
) {
  val text: String = action.text

  companion object {
    /** The shortcut of the action the intention is, if it is one that has a shortcut. */
    @JvmStatic
    fun getShortcutSet(action: IntentionAction): ShortcutSet? = (action as? AnAction)?.shortcutSet
  }
}
