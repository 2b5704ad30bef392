// Stand-in for the IDE platform's ActionGroup: only the members the project calls.
package com.intellij.openapi.actionSystem

/** An action that holds other actions. */
abstract class ActionGroup : AnAction {
  constructor()
  constructor(text: String?) : super(text)

  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  override fun actionPerformed(e: AnActionEvent) {}
}
