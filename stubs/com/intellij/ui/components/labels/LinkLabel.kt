// Stand-in for the IDE platform's LinkLabel: only the members the project calls.
package com.intellij.ui.components.labels

import java.awt.Cursor
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JLabel

/** A label that looks like a link and calls its listener when clicked. */
open class LinkLabel<T>(text: String?, icon: Icon?, listener: ((LinkLabel<T>, T?) -> Unit)?) : JLabel(text, icon, LEFT) {
  init {
    cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
    foreground = java.awt.Color(0x2470B3)
    if (listener != null) addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) = listener(this@LinkLabel, null)
    })
  }
}
