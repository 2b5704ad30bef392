// Stand-in for the IDE platform's NonOpaquePanel: a transparent Swing panel.
package com.intellij.ui.components.panels

import javax.swing.JPanel

open class NonOpaquePanel : JPanel() {
  init { isOpaque = false }
}
