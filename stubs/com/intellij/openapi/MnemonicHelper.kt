// Stand-in for the IDE platform's MnemonicHelper: only the members the project calls.
package com.intellij.openapi

import java.awt.Component
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel

/** Turns the '&' marks in the texts of a component tree into mnemonics. */
object MnemonicHelper {
  @JvmStatic
  fun init(component: Component) {
    when (component) {
      is AbstractButton -> component.text?.let { text -> mnemonicIndex(text)?.let { i -> component.text = text.removeRange(i, i + 1); component.displayedMnemonicIndex = i } }
      is JLabel -> component.text?.let { text -> mnemonicIndex(text)?.let { i -> component.text = text.removeRange(i, i + 1); component.displayedMnemonicIndex = i } }
    }
    if (component is JComponent) component.components.forEach(::init)
  }

  private fun mnemonicIndex(text: String): Int? = text.indexOf('&').takeIf { it >= 0 && it < text.length - 1 }
}
