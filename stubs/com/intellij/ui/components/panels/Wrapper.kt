// Stand-in for the IDE platform's Wrapper panel: only the members the project calls.
package com.intellij.ui.components.panels

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

/** A panel that shows one component, which can be swapped. */
open class Wrapper : JPanel(BorderLayout()) {
  fun setContent(content: JComponent?) {
    removeAll()
    if (content != null) add(content, BorderLayout.CENTER)
    revalidate()
    repaint()
  }
}
