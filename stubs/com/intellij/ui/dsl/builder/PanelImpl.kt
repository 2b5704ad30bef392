// Stand-in for the IDE platform's UI DSL panel builder: each row is a Swing panel in a vertical box.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JSeparator

class PanelImpl internal constructor(val panel: DialogPanel, val container: JComponent, internal val currentButtonsGroup: ButtonsGroup?) : Panel {
  internal fun forCells(rowContainer: JComponent): PanelImpl = PanelImpl(panel, rowContainer, currentButtonsGroup)

  private fun box(): JPanel = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }

  override fun row(label: String?, init: Row.() -> Unit): Row {
    val row = Row(this, label)
    container.add(row.container)
    row.init()
    return row
  }

  private fun sub(init: Panel.() -> Unit, group: ButtonsGroup? = currentButtonsGroup): JPanel {
    val body = box()
    container.add(body)
    PanelImpl(panel, body, group).init()
    return body
  }

  override fun indent(init: Panel.() -> Unit): RowsRange = RowsRange(sub(init).apply { border = BorderFactory.createEmptyBorder(0, 20, 0, 0) })

  override fun rowsRange(init: Panel.() -> Unit): RowsRange = RowsRange(sub(init))

  /**
   * Here indent is ignored and the title becomes a Swing titled border; the platform indents the
   * rows when indent is true.
   */
  override fun group(title: String?, indent: Boolean, init: Panel.() -> Unit): RowsRange =
    RowsRange(sub(init).apply { if (title != null) border = BorderFactory.createTitledBorder(title) })

  override fun collapsibleGroup(title: String, indent: Boolean, init: Panel.() -> Unit): CollapsibleRow {
    val outer = box()
    container.add(outer)
    // This is a plain label: unlike the platform, clicking the title does not fold the group, and
    // only setting expanded does.
    outer.add(JLabel(title))
    val body = box()
    outer.add(body)
    PanelImpl(panel, body, currentButtonsGroup).init()
    return CollapsibleRow(outer, body)
  }

  override fun buttonsGroup(title: String?, indent: Boolean, init: Panel.() -> Unit): ButtonsGroup {
    val body = box()
    container.add(body)
    if (title != null) body.add(JLabel(title))
    val group = ButtonsGroup(body, panel)
    PanelImpl(panel, body, group).init()
    return group
  }

  override fun separator(): Row = row { cell(JSeparator()) }

  override fun panel(init: Panel.() -> Unit): Panel = PanelImpl(panel, sub(init), currentButtonsGroup)
}
