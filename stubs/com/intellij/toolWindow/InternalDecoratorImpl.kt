// Stand-in for the IDE platform's InternalDecoratorImpl: a panel with the content in the middle and an optional header above it.
package com.intellij.toolWindow

import java.awt.BorderLayout
import javax.swing.JComponent

open class InternalDecoratorImpl(content: JComponent) : InternalDecorator() {
  init {
    add(content, BorderLayout.CENTER)
  }

  var headerComponent: JComponent? = null
    set(value) {
      field?.let { remove(it) }
      field = value
      value?.let { add(it, BorderLayout.NORTH) }
      revalidate()
    }
}
