// Stand-in for the IDE platform's ToolWindowImpl: a host tool window that is shown or hidden (there is no frame).
package com.intellij.openapi.wm.impl

import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import javax.swing.Icon

class ToolWindowImpl(private val id: String, val factory: ToolWindowFactory? = null) : ToolWindow {
  private var visible = false
  private var icon: Icon? = null
  override fun getId(): String = id
  override fun isVisible(): Boolean = visible
  override fun show(runnable: Runnable?) { visible = true; runnable?.run() }
  override fun hide(runnable: Runnable?) { visible = false; runnable?.run() }
  override fun getIcon(): Icon? = icon
  override fun setIcon(icon: Icon) { this.icon = icon }
}
