// Stand-in for the IDE platform's UI DSL entry point and binding functions.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.layout.ComponentPredicate
import javax.swing.AbstractButton
import javax.swing.BoxLayout
import javax.swing.JCheckBox
import javax.swing.text.JTextComponent
import kotlin.reflect.KMutableProperty0

fun panel(init: Panel.() -> Unit): DialogPanel {
  val result = DialogPanel()
  // Rows are stacked top to bottom with a vertical BoxLayout in this stub, while the platform's
  // panel places rows and cells on its own grid layout with gaps and indents.
  result.layout = BoxLayout(result, BoxLayout.Y_AXIS)
  PanelImpl(result, result, null).init()
  return result
}

fun <T : AbstractButton> Cell<T>.bindSelected(prop: MutableProperty<Boolean>): Cell<T> =
  bind({ it.isSelected }, { c, v -> c.isSelected = v }, prop)

fun <T : AbstractButton> Cell<T>.bindSelected(getter: () -> Boolean, setter: (Boolean) -> Unit): Cell<T> =
  bindSelected(MutableProperty(getter, setter))

fun <T : AbstractButton> Cell<T>.bindSelected(prop: KMutableProperty0<Boolean>): Cell<T> = bindSelected(prop.toMutableProperty())

fun <T : JTextComponent> Cell<T>.bindText(prop: MutableProperty<String>): Cell<T> =
  bind({ it.text }, { c, v -> c.text = v }, prop)

fun <T : JTextComponent> Cell<T>.bindText(getter: () -> String, setter: (String) -> Unit): Cell<T> =
  bindText(MutableProperty(getter, setter))

fun <T : JTextComponent> Cell<T>.bindText(prop: KMutableProperty0<String>): Cell<T> = bindText(prop.toMutableProperty())

@JvmName("bindTextWithBrowse")
fun Cell<TextFieldWithBrowseButton>.bindText(prop: MutableProperty<String>): Cell<TextFieldWithBrowseButton> =
  bind({ it.text }, { c, v -> c.text = v }, prop)

@JvmName("bindTextWithBrowse")
fun Cell<TextFieldWithBrowseButton>.bindText(prop: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> =
  bindText(prop.toMutableProperty())

fun <T, C : ComboBox<T>> Cell<C>.bindItem(prop: MutableProperty<T?>): Cell<C> =
  bind({ @Suppress("UNCHECKED_CAST") (it.selectedItem as T?) }, { c, v -> c.selectedItem = v }, prop)

fun <T, C : ComboBox<T>> Cell<C>.bindItem(getter: () -> T?, setter: (T?) -> Unit): Cell<C> = bindItem(MutableProperty(getter, setter))

/** Follows the selection of a check box or radio button. */
val Cell<AbstractButton>.selected: ComponentPredicate
  get() = object : ComponentPredicate() {
    override fun invoke(): Boolean = component.isSelected
    override fun addListener(listener: (Boolean) -> Unit) {
      component.addChangeListener { listener(component.isSelected) }
    }
  }

/** Selects or clears the check box or radio button. */
fun <T : AbstractButton> Cell<T>.selected(value: Boolean): Cell<T> {
  component.isSelected = value
  return this
}

fun <T : AbstractButton> Cell<T>.onChanged(listener: (T) -> Unit): Cell<T> {
  component.addItemListener { listener(component) }
  return this
}

/** Binds the text as a whole number; text that is no number leaves the property as it was. */
fun <T : JTextComponent> Cell<T>.bindIntText(prop: KMutableProperty0<Int>): Cell<T> =
  bind({ it.text.trim().toIntOrNull() ?: prop.get() }, { c, v -> c.text = v.toString() }, prop.toMutableProperty())

@JvmName("bindItemNotNull")
fun <T : Any, C : ComboBox<T>> Cell<C>.bindItem(prop: KMutableProperty0<T>): Cell<C> =
  bindItem({ prop.get() }, { v -> if (v != null) prop.set(v) })
