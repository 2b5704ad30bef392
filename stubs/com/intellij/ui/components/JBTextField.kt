// Stand-in for the IDE platform's JBTextField: a Swing text field that shows its empty text while it holds none.
package com.intellij.ui.components

import com.intellij.util.ui.StatusText
import java.awt.Graphics
import javax.swing.JTextField

open class JBTextField : JTextField {
  constructor(text: String? = null) : super(text)
  constructor(columns: Int) : super(columns)

  val emptyText = StatusText()

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    if (text.isEmpty() && emptyText.text.isNotEmpty()) {
      g.color = disabledTextColor
      g.drawString(emptyText.text, insets.left, insets.top + g.fontMetrics.ascent)
    }
  }
}
