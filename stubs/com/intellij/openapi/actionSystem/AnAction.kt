// Stand-in for the IDE platform's AnAction: only the members the project calls.
package com.intellij.openapi.actionSystem

import java.util.function.Supplier

abstract class AnAction {
  val templatePresentation: Presentation = Presentation()
  /** The key strokes that run the action (none unless registered). */
  var shortcutSet: ShortcutSet = CustomShortcutSet()

  constructor()
  constructor(text: String?) { templatePresentation.text = text }
  constructor(text: Supplier<String?>) { templatePresentation.text = text.get() }

  abstract fun actionPerformed(e: AnActionEvent)
  open fun update(e: AnActionEvent) {}

  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  /** Runs the action when one of [shortcuts] is typed in [component] (or a component inside it), where its update enables it. */
  fun registerCustomShortcutSet(shortcuts: ShortcutSet, component: javax.swing.JComponent?) {
    shortcutSet = shortcuts
    if (component == null) return
    val key = "action:" + System.identityHashCode(this)
    shortcuts.keyStrokes.forEach { component.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(it, key) }
    component.actionMap.put(key, object : javax.swing.AbstractAction() {
      override fun actionPerformed(e: java.awt.event.ActionEvent) {
        val event = AnActionEvent(com.intellij.ide.DataManager.getInstance().getDataContext(component), Presentation())
        update(event)
        if (event.presentation.isEnabled) actionPerformed(event)
      }
    })
  }
}
