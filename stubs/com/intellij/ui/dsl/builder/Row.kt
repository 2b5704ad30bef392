// Stand-in for the IDE platform's UI DSL Row: adds real Swing components to a panel.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.components.JBTextField
import com.intellij.ui.layout.ComponentPredicate
import java.awt.Component
import java.awt.event.ActionEvent
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JLabel
import javax.swing.JPanel

open class Row internal constructor(internal val owner: PanelImpl, label: String?) {
  /** The row's own components, laid out left to right. */
  val container: JPanel = JPanel(java.awt.FlowLayout(java.awt.FlowLayout.LEFT)).also {
    if (!label.isNullOrEmpty()) it.add(JLabel(label))
  }

  private fun <T : JComponent> add(component: T): Cell<T> {
    container.add(component)
    return Cell(component, owner.forCells(container))
  }

  fun <T : JComponent> cell(component: T): Cell<T> = add(component)

  fun checkBox(text: String): Cell<JBCheckBox> = add(JBCheckBox(text))

  fun radioButton(text: String, value: Any? = null): Cell<JBRadioButton> {
    val button = JBRadioButton(text)
    owner.currentButtonsGroup?.add(button, value)
    return add(button)
  }

  fun textField(): Cell<JBTextField> = add(JBTextField())

  /** A text field for whole numbers: on apply, text that is no number or lies outside [range] is refused. */
  fun intTextField(range: IntRange? = null, keyboardStep: Int? = null): Cell<JBTextField> = add(JBTextField()).validationOnApply {
    val value = it.text.trim().toIntOrNull()
    when {
      value == null -> ValidationInfo("Please enter a number", it)
      range != null && value !in range -> ValidationInfo("Please enter a number from ${range.first} to ${range.last}", it)
      else -> null
    }
  }

  /**
   * Both arguments are ignored here, while the platform uses them for the file chooser that the
   * browse button opens.
   */
  fun textFieldWithBrowseButton(browseDialogTitle: String? = null, project: com.intellij.openapi.project.Project? = null): Cell<TextFieldWithBrowseButton> =
    add(TextFieldWithBrowseButton())

  fun label(text: String): Cell<JLabel> = add(JLabel(text))

  fun icon(icon: javax.swing.Icon): Cell<JLabel> = add(JLabel(icon))

  fun text(text: String, maxLineLength: Int = 70): Cell<JEditorPane> =
    add(JEditorPane("text/html", text).apply { isEditable = false; isOpaque = false })

  fun comment(text: String): Cell<JLabel> = add(JLabel(text))

  fun contextHelp(description: String, title: String? = null): Cell<JLabel> = add(JLabel("?").apply { toolTipText = description })

  fun <T> comboBox(items: Collection<T>): Cell<ComboBox<T>> = add(ComboBox<T>().apply { items.forEach { addItem(it) } })

  fun button(text: String, action: (ActionEvent) -> Unit): Cell<JButton> = add(JButton(text).apply { addActionListener(action) })

  /**
   * This is a plain button here, where the platform shows a link-styled ActionLink.
   */
  fun link(text: String, action: (ActionEvent) -> Unit): Cell<JButton> = button(text, action)

  fun visible(isVisible: Boolean): Row { container.isVisible = isVisible; return this }

  fun visibleIf(predicate: ComponentPredicate): Row {
    visible(predicate())
    predicate.addListener { visible(it) }
    return this
  }

  fun visibleIf(property: com.intellij.openapi.observable.properties.AtomicBooleanProperty): Row {
    visible(property.get())
    property.afterChange { visible(it) }
    return this
  }

  fun enabled(isEnabled: Boolean): Row { setEnabled(container, isEnabled); return this }

  fun enabledIf(predicate: ComponentPredicate): Row {
    enabled(predicate())
    predicate.addListener { enabled(it) }
    return this
  }

  /**
   * These gap and layout settings change nothing here, while the platform applies them to the
   * row's spacing and layout.
   */
  fun topGap(gap: TopGap): Row = this
  fun bottomGap(gap: TopGap): Row = this
  fun layout(layout: Any?): Row = this
  fun resizableRow(): Row = this

  internal companion object {
    fun setEnabled(c: Component, enabled: Boolean) {
      c.isEnabled = enabled
      if (c is java.awt.Container) c.components.forEach { setEnabled(it, enabled) }
    }
  }
}
