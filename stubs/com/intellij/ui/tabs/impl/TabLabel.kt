// Stand-in for the IDE platform's editor tab label.
package com.intellij.ui.tabs.impl

import javax.swing.JPanel

open class TabLabel(val text: String) : JPanel() {
  override fun toString(): String = text
}
