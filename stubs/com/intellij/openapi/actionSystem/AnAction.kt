// Stand-in for the IDE platform's AnAction: only the members the project calls.
package com.intellij.openapi.actionSystem

import java.util.function.Supplier

abstract class AnAction {
  val templatePresentation: Presentation = Presentation()

  constructor()
  constructor(text: String?) { templatePresentation.text = text }
  constructor(text: Supplier<String?>) { templatePresentation.text = text.get() }

  abstract fun actionPerformed(e: AnActionEvent)
  open fun update(e: AnActionEvent) {}
}
