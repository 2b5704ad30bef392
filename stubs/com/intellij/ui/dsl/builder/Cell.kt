// Stand-in for the IDE platform's UI DSL Cell: one component in a row, with its bindings.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.layout.ComponentPredicate
import javax.swing.JComponent
import javax.swing.JLabel

class Cell<out T : JComponent>(val component: T, internal val owner: PanelImpl) {
  internal var commentLabel: JLabel? = null
  private val applyHooks = ArrayList<() -> Unit>()

  fun align(align: Align): Cell<T> = this
  fun customize(gaps: com.intellij.ui.dsl.gridLayout.UnscaledGaps): Cell<T> = this
  fun visibleIf(property: com.intellij.openapi.observable.properties.AtomicBooleanProperty): Cell<T> {
    component.isVisible = property.get()
    property.afterChange { component.isVisible = it }
    return this
  }
  fun resizableColumn(): Cell<T> = this
  fun gap(rightGap: RightGap): Cell<T> = this
  fun columns(columns: Int): Cell<T> = this

  fun comment(comment: String?, maxLineLength: Int = 70): Cell<T> {
    commentLabel = comment?.let { JLabel(it) }?.also { owner.container.add(it) }
    return this
  }

  fun label(label: String): Cell<T> {
    owner.container.add(JLabel(label), owner.container.componentCount - 1)
    return this
  }

  fun enabled(isEnabled: Boolean): Cell<T> { component.isEnabled = isEnabled; return this }
  fun visible(isVisible: Boolean): Cell<T> { component.isVisible = isVisible; commentLabel?.isVisible = isVisible; return this }

  fun enabledIf(predicate: ComponentPredicate): Cell<T> {
    enabled(predicate())
    predicate.addListener { enabled(it) }
    return this
  }

  fun visibleIf(predicate: ComponentPredicate): Cell<T> {
    visible(predicate())
    predicate.addListener { visible(it) }
    return this
  }

  fun applyToComponent(task: T.() -> Unit): Cell<T> { component.task(); return this }

  /** Calls listener whenever a button's selection changes. */
  fun onChanged(listener: (T) -> Unit): Cell<T> {
    (component as? javax.swing.AbstractButton)?.addItemListener { listener(component) }
    return this
  }

  fun focused(): Cell<T> = this

  /** Runs [callback] after the bound value is written back on apply. */
  fun onApply(callback: () -> Unit): Cell<T> { owner.panel.applyCallbacks.add(callback); return this }
  fun onReset(callback: () -> Unit): Cell<T> { owner.panel.resetCallbacks.add(callback); return this }
  fun onIsModified(callback: () -> Boolean): Cell<T> { owner.panel.isModifiedCallbacks.add(callback); return this }

  /** Binds the component value read by [componentGet] and written by [componentSet] to [prop]. */
  fun <V> bind(componentGet: (T) -> V, componentSet: (T, V) -> Unit, prop: MutableProperty<V>): Cell<T> {
    componentSet(component, prop.get())
    val panel: DialogPanel = owner.panel
    panel.applyCallbacks.add { prop.set(componentGet(component)) }
    panel.resetCallbacks.add { componentSet(component, prop.get()) }
    panel.isModifiedCallbacks.add { componentGet(component) != prop.get() }
    return this
  }

  /** Checks the component when the panel is applied: [callback] gives the error, or null. */
  fun validationOnApply(callback: (T) -> ValidationInfo?): Cell<T> { owner.panel.validateCallbacks.add { callback(component) }; return this }
  fun validationOnInput(callback: (T) -> Any?): Cell<T> = this
}
