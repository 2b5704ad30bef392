// Stand-in for the IDE platform's ActionManager: actions by id, as registered.
package com.intellij.openapi.actionSystem

import java.util.concurrent.ConcurrentHashMap

class ActionManager {
  private val actions = ConcurrentHashMap<String, AnAction>()

  fun registerAction(actionId: String, action: AnAction) { actions[actionId] = action }
  fun getAction(actionId: String): AnAction? = actions[actionId]
  /** The id an action is registered under, if it is. */
  fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key

  companion object {
    private val INSTANCE = ActionManager()
    @JvmStatic fun getInstance(): ActionManager = INSTANCE
  }
}
