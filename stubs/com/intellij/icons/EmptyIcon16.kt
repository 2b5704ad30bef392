// Stand-in for the IDE platform's blank icon: 16x16, paints nothing.
package com.intellij.icons

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class EmptyIcon16(val name: String) : Icon {
  override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
  override fun getIconWidth(): Int = 16
  override fun getIconHeight(): Int = 16
  override fun toString(): String = name
}
