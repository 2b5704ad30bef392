// Stand-in for the IDE platform's ColoredListCellRenderer: a label renderer whose text is built by append().
package com.intellij.ui

import java.awt.Component
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

abstract class ColoredListCellRenderer<T> : JLabel(), ListCellRenderer<T> {
  private val fragments = StringBuilder()

  protected abstract fun customizeCellRenderer(list: JList<out T>, value: T, index: Int, selected: Boolean, hasFocus: Boolean)

  /**
   * Attributes are ignored, unlike the platform renderer, which draws each fragment in its own
   * style.
   */
  fun append(fragment: String, attributes: SimpleTextAttributes) { fragments.append(fragment) }

  override fun getListCellRendererComponent(list: JList<out T>, value: T, index: Int, selected: Boolean, hasFocus: Boolean): Component {
    fragments.setLength(0)
    customizeCellRenderer(list, value, index, selected, hasFocus)
    text = fragments.toString()
    return this
  }
}
