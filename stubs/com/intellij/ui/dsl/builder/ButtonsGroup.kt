// Stand-in for the IDE platform's UI DSL ButtonsGroup: radio buttons bound to one value.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import javax.swing.ButtonGroup
import javax.swing.JComponent
import javax.swing.JRadioButton

class ButtonsGroup internal constructor(container: JComponent, private val panel: DialogPanel) : RowsRange(container) {
  private val group = ButtonGroup()
  private val buttons = LinkedHashMap<JRadioButton, Any?>()

  internal fun add(button: JRadioButton, value: Any?) {
    group.add(button)
    buttons[button] = value
  }

  private fun selectedValue(): Any? = buttons.entries.firstOrNull { it.key.isSelected }?.value

  private fun select(value: Any?) {
    buttons.entries.firstOrNull { it.value == value }?.key?.isSelected = true
  }

  /**
   * This stub never uses type and casts the selected value unchecked, unlike the platform's group,
   * which checks each button's value against this class.
   */
  fun <T> bind(prop: MutableProperty<T>, type: Class<T>): ButtonsGroup {
    select(prop.get())
    panel.applyCallbacks.add { selectedValue()?.let { @Suppress("UNCHECKED_CAST") prop.set(it as T) } }
    panel.resetCallbacks.add { select(prop.get()) }
    panel.isModifiedCallbacks.add { selectedValue() != prop.get() }
    return this
  }
}

inline fun <reified T : Any> ButtonsGroup.bind(prop: kotlin.reflect.KMutableProperty0<T>): ButtonsGroup =
  bind(prop.toMutableProperty(), T::class.java)

inline fun <reified T : Any> ButtonsGroup.bind(noinline getter: () -> T, noinline setter: (T) -> Unit): ButtonsGroup =
  bind(MutableProperty(getter, setter), T::class.java)
