// Stand-in for the IDE platform's DialogPanel: a Swing panel that applies, resets and compares its bound fields.
package com.intellij.openapi.ui

import java.awt.LayoutManager
import javax.swing.JPanel

open class DialogPanel(layout: LayoutManager? = null) : JPanel(layout) {
  val applyCallbacks: MutableList<() -> Unit> = ArrayList()
  val resetCallbacks: MutableList<() -> Unit> = ArrayList()
  val isModifiedCallbacks: MutableList<() -> Boolean> = ArrayList()

  fun apply() = applyCallbacks.forEach { it() }

  /** Keeps the panel at least [width] wide. */
  fun withMinimumWidth(width: Int): DialogPanel {
    minimumSize = java.awt.Dimension(width, minimumSize.height)
    return this
  }
  fun reset() = resetCallbacks.forEach { it() }
  fun isModified(): Boolean = isModifiedCallbacks.any { it() }
}
