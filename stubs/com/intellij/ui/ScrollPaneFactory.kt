// Stand-in for the IDE platform's ScrollPaneFactory: real Swing scroll panes.
package com.intellij.ui

import java.awt.Component
import javax.swing.BorderFactory
import javax.swing.JScrollPane

object ScrollPaneFactory {
  @JvmStatic
  fun createScrollPane(view: Component?, withoutBorder: Boolean): JScrollPane =
    JScrollPane(view).also { if (withoutBorder) it.border = BorderFactory.createEmptyBorder() }

  @JvmStatic
  fun createScrollPane(view: Component?): JScrollPane = JScrollPane(view)
}
