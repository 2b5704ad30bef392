/*
 * Fills a wrapping panel with one white-on-red CWMCoolUserWidget per character from '0' to 'Z'. By
 * character code that range covers the digits, the signs ':' to '@' and the capital letters.
 */
package com.intellij.cwm.plugin.common.control.icons.coolIcon

import com.intellij.openapi.ui.DialogWrapper
import com.intellij.util.ui.WrapLayout
import java.awt.Color
import javax.swing.JComponent
import javax.swing.JPanel

class CWMCoolIconDemoDialog : DialogWrapper(null, false) {

  init {
    setSize(500, 500)
    init()
  }

  override fun createCenterPanel(): JComponent {
    val panel = JPanel(WrapLayout(0))

    ('0'..'Z').forEach {
      val widget = CWMCoolUserWidget(it.toString())
      widget.background = Color.RED
      widget.foreground = Color.WHITE
      panel.add(widget)
    }

    return panel
  }
}
