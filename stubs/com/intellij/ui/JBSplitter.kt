// Stand-in for the IDE platform's JBSplitter: a Swing split pane.
package com.intellij.ui

import javax.swing.JSplitPane

open class JBSplitter(vertical: Boolean = false, proportion: Float = 0.5f) :
  JSplitPane(if (vertical) VERTICAL_SPLIT else HORIZONTAL_SPLIT) {
  init { resizeWeight = proportion.toDouble() }
}
