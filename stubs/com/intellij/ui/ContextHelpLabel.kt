// Stand-in for the IDE platform's ContextHelpLabel: a "?" label whose tooltip holds the help and an optional link.
package com.intellij.ui

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JLabel

class ContextHelpLabel private constructor(val title: String?, val description: String) : JLabel("?") {
  init { toolTipText = listOfNotNull(title, description).joinToString("\n") }

  companion object {
    @JvmStatic
    fun create(description: String): ContextHelpLabel = ContextHelpLabel(null, description)

    @JvmStatic
    fun createWithLink(title: String?, description: String, linkText: String, linkAction: Runnable): ContextHelpLabel =
      ContextHelpLabel(title, "$description\n$linkText").apply {
        addMouseListener(object : MouseAdapter() {
          override fun mouseClicked(e: MouseEvent) = linkAction.run()
        })
      }
  }
}
