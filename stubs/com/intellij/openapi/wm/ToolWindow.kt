// Stand-in for the IDE platform's ToolWindow: a named panel that is shown or hidden.
package com.intellij.openapi.wm

class ToolWindow(val id: String) {
  var isVisible: Boolean = false
  var icon: javax.swing.Icon? = null
  fun show() { isVisible = true }
  fun hide() { isVisible = false }
}
