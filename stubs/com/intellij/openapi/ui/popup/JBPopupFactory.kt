// Stand-in for the IDE platform's JBPopupFactory: only the members the project calls.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.ui.awt.RelativePoint
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

/** Builds popups as Swing popup menus: an action group becomes one menu item per child action. */
open class JBPopupFactory {
  fun createActionGroupPopup(title: String?, actionGroup: ActionGroup, dataContext: DataContext,
                             selectionAidMethod: Any?, showDisabledActions: Boolean): ListPopup = object : ListPopup {
    override fun show(point: RelativePoint) {
      val menu = JPopupMenu(title)
      for (action in actionGroup.getChildren(null)) {
        val text = action.templatePresentation.text ?: continue
        menu.add(JMenuItem(text).apply { addActionListener { action.actionPerformed(AnActionEvent(dataContext)) } })
      }
      menu.show(point.originalComponent, point.originalPoint.x, point.originalPoint.y)
    }
  }

  companion object {
    private val instance = JBPopupFactory()

    @JvmStatic
    fun getInstance(): JBPopupFactory = instance
  }
}
