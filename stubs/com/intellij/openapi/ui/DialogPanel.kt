// Stand-in for the IDE platform's DialogPanel: a Swing panel that applies, resets, compares and checks its bound fields.
package com.intellij.openapi.ui

import java.awt.LayoutManager
import javax.swing.JPanel

open class DialogPanel(layout: LayoutManager? = null) : JPanel(layout) {
  val applyCallbacks: MutableList<() -> Unit> = ArrayList()
  val resetCallbacks: MutableList<() -> Unit> = ArrayList()
  val isModifiedCallbacks: MutableList<() -> Boolean> = ArrayList()
  val validateCallbacks: MutableList<() -> ValidationInfo?> = ArrayList()

  fun apply() = applyCallbacks.forEach { it() }

  /** The errors of the fields' checks on apply. */
  fun validateAll(): List<ValidationInfo> = validateCallbacks.mapNotNull { it() }

  /** Keeps the panel at least [width] wide. */
  fun withMinimumWidth(width: Int): DialogPanel {
    minimumSize = java.awt.Dimension(width, minimumSize.height)
    return this
  }
  fun reset() = resetCallbacks.forEach { it() }
  fun isModified(): Boolean = isModifiedCallbacks.any { it() }
}
