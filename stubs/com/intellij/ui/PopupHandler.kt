// Stand-in for the IDE platform's PopupHandler: a Swing popup menu of an action group's actions.
package com.intellij.ui

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

object PopupHandler {
  /** Shows the actions of the group registered as [groupId] in a popup menu on the component's popup trigger. */
  @JvmStatic
  fun installPopupMenu(component: JComponent, groupId: String, place: String) {
    component.addMouseListener(object : MouseAdapter() {
      override fun mousePressed(e: MouseEvent) = show(e)
      override fun mouseReleased(e: MouseEvent) = show(e)

      private fun show(e: MouseEvent) {
        if (!e.isPopupTrigger) return
        val group = ActionManager.getInstance().getAction(groupId) as? ActionGroup ?: return
        val context = DataManager.getInstance().getDataContext(component)
        val menu = JPopupMenu()
        for (action in group.getChildren(null)) {
          val event = AnActionEvent(context, Presentation(), place)
          action.update(event)
          if (!event.presentation.isVisible) continue
          menu.add(JMenuItem(action.templatePresentation.text ?: action.toString()).apply {
            isEnabled = event.presentation.isEnabled
            addActionListener { action.actionPerformed(AnActionEvent(context, Presentation(), place)) }
          })
        }
        menu.show(component, e.x, e.y)
      }
    })
  }
}
