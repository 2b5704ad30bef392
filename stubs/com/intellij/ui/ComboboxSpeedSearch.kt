// Stand-in for the IDE platform's combo speed search: typing selects the first item that starts with the typed key.
package com.intellij.ui

import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import javax.swing.JComboBox

object ComboboxSpeedSearch {
  @JvmStatic
  fun installOn(comboBox: JComboBox<*>) {
    comboBox.addKeyListener(object : KeyAdapter() {
      override fun keyTyped(e: KeyEvent) {
        val model = comboBox.model
        (0 until model.size).firstOrNull { model.getElementAt(it)?.toString()?.startsWith(e.keyChar) == true }?.let { comboBox.selectedIndex = it }
      }
    })
  }
}
