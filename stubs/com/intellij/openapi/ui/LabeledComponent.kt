// Stand-in for the IDE platform's LabeledComponent: a component with a label.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

class LabeledComponent<Comp : JComponent>(val component: Comp, text: String) : JPanel(BorderLayout()) {
  val label: JLabel = JLabel(text)
  val rawText: String get() = label.text

  init {
    add(label, BorderLayout.WEST)
    add(component, BorderLayout.CENTER)
  }
}
