// Stand-in for the IDE platform's DoubleClickListener: a Swing mouse listener that reports double clicks.
package com.intellij.ui

import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

abstract class DoubleClickListener {
  /** Handles a double click of the left button; true when it was taken. */
  protected abstract fun onDoubleClick(event: MouseEvent): Boolean

  fun installOn(component: Component) {
    component.addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) {
        if (e.clickCount == 2 && SwingUtilities.isLeftMouseButton(e) && onDoubleClick(e)) e.consume()
      }
    })
  }
}
