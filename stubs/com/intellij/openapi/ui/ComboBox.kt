// Stand-in for the IDE platform's ComboBox: a Swing combo box.
package com.intellij.openapi.ui

import javax.swing.ComboBoxModel
import javax.swing.JComboBox

open class ComboBox<E> : JComboBox<E> {
  constructor() : super()
  constructor(model: ComboBoxModel<E>) : super(model)
  constructor(items: Array<E>) : super(items)
}
