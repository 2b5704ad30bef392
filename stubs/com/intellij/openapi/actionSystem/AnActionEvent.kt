// Stand-in for the IDE platform's AnActionEvent: only the members the project calls.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

class AnActionEvent(val dataContext: DataContext, val presentation: Presentation = Presentation(), val place: String = "") {
  val project: Project? get() = dataContext.getData("project") as Project?
  fun <T> getData(key: DataKey<T>): T? = key.getData(dataContext)

  /** The input event (mouse click, key) that started the action, if any. */
  var inputEvent: java.awt.event.InputEvent? = null

  companion object {
    @JvmStatic
    fun createFromDataContext(place: String, presentation: Presentation?, dataContext: DataContext): AnActionEvent =
      AnActionEvent(dataContext, presentation ?: Presentation(), place)

    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation, place: String, uiKind: ActionUiKind,
                    event: java.awt.event.InputEvent?): AnActionEvent =
      AnActionEvent(dataContext, presentation, place).also { it.inputEvent = event }
  }
}
