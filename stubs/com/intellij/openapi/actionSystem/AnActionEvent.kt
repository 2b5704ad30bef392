// Stand-in for the IDE platform's AnActionEvent: only the members the project calls.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

class AnActionEvent(val dataContext: DataContext, val presentation: Presentation = Presentation(), val place: String = "") {
  val project: Project? get() = dataContext.getData("project") as Project?
  fun <T> getData(key: DataKey<T>): T? = key.getData(dataContext)
}
