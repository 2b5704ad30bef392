/*
 * List cell renderer base that puts a running progress icon to the right of the combo box's closed
 * display. List rows render as usual.
 */
package com.selradex.configuration

import com.intellij.ui.ColoredListCellRenderer
import com.intellij.util.ui.AsyncProcessIcon
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JList
import javax.swing.JPanel

/** A list renderer that shows the progress icon beside the combo's shown item while the icon runs. */
abstract class ColoredListCellRendererWithProgressIcon<T>(private val progressIcon: AsyncProcessIcon) : ColoredListCellRenderer<T>() {
  private val withIcon = JPanel(BorderLayout())

  override fun getListCellRendererComponent(list: JList<out T>, value: T, index: Int, selected: Boolean, hasFocus: Boolean): Component {
    val label = super.getListCellRendererComponent(list, value, index, selected, hasFocus)
    // Swing passes index -1 when painting the combo's selected value, so only that cell gets the
    // icon, and only while the icon runs and is not disposed.
    if (index >= 0 || !progressIcon.isRunning || progressIcon.isDisposed) return label
    // The one panel is reused on every call, so its old children are removed first.
    withIcon.removeAll()
    withIcon.add(label, BorderLayout.CENTER)
    withIcon.add(progressIcon, BorderLayout.EAST)
    return withIcon
  }
}
