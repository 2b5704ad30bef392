// Stand-in for the IDE platform's debugger API: the tree node a value is shown in, only the members the project calls.
package com.intellij.xdebugger.frame

import com.intellij.xdebugger.frame.presentation.XValuePresentation
import javax.swing.Icon

interface XValueNode {
  /** True once the node is no longer shown, so computing its presentation is useless. */
  val isObsolete: Boolean

  fun setPresentation(icon: Icon?, presentation: XValuePresentation, hasChildren: Boolean)
}
