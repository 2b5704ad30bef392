// Stand-in for the IDE platform's ToolbarDecorator: a list with add and remove buttons above it.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.DefaultListModel
import javax.swing.JButton
import javax.swing.JList
import javax.swing.JOptionPane
import javax.swing.JPanel
import javax.swing.JScrollPane

class ToolbarDecorator private constructor(private val list: JList<*>) {
  fun createPanel(): JPanel {
    val panel = JPanel(BorderLayout())
    val toolbar = JPanel(FlowLayout(FlowLayout.LEFT))
    @Suppress("UNCHECKED_CAST")
    val model = list.model as? DefaultListModel<String>
    if (model != null) {
      // Here "+" prompts for a text and appends it, where the platform decorator runs the add
      // action set on it.
      toolbar.add(JButton("+").apply { addActionListener { JOptionPane.showInputDialog(panel, "Path")?.let { model.addElement(it) } } })
      toolbar.add(JButton("-").apply { addActionListener { list.selectedIndices.reversed().forEach { model.remove(it) } } })
    }
    panel.add(toolbar, BorderLayout.NORTH)
    panel.add(JScrollPane(list), BorderLayout.CENTER)
    return panel
  }

  companion object {
    @JvmStatic
    fun createDecorator(list: JList<*>): ToolbarDecorator = ToolbarDecorator(list)
  }
}
