// Stand-in for the IDE platform's ActionUtil: only the members the project calls.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.util.Key

object ActionUtil {
  /** Updates [action] for [event]; true when it may run (enabled, and visible if [visibilityMatters]). */
  @JvmStatic
  fun lastUpdateAndCheckDumb(action: com.intellij.openapi.actionSystem.AnAction, event: com.intellij.openapi.actionSystem.AnActionEvent,
                             visibilityMatters: Boolean): Boolean {
    action.update(event)
    return event.presentation.isEnabled && (!visibilityMatters || event.presentation.isVisible)
  }

  /** Runs [perform], the action's work for [event]. */
  @JvmStatic
  fun performDumbAwareWithCallbacks(action: com.intellij.openapi.actionSystem.AnAction, event: com.intellij.openapi.actionSystem.AnActionEvent,
                                    perform: Runnable) {
    perform.run()
  }

  /** Actions shown inside an item of a popup (its presentation's client property). */
  @JvmField
  val INLINE_ACTIONS: Key<List<AnAction>> = Key.create("INLINE_ACTIONS")
}
