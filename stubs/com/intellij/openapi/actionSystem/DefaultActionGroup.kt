// Stand-in for the IDE platform's DefaultActionGroup: a list of actions.
package com.intellij.openapi.actionSystem

import java.util.concurrent.CopyOnWriteArrayList

open class DefaultActionGroup() : ActionGroup() {
  private val actions = CopyOnWriteArrayList<AnAction>()

  constructor(vararg actions: AnAction) : this() { addAll(*actions) }
  constructor(actions: List<AnAction>) : this() { this.actions.addAll(actions) }

  /**
   * Appends without checking for duplicates, unlike the platform, which reports adding one action
   * twice.
   */
  fun add(action: AnAction) { actions.add(action) }
  fun addAll(vararg actions: AnAction) { this.actions.addAll(actions) }
  fun removeAll() { actions.clear() }
  val childrenCount: Int get() = actions.size
  fun getChildActionsOrStubs(): Array<AnAction> = actions.toTypedArray()
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()
}
