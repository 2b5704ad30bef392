// Stand-in for the IDE platform's tool-window Content: only the members the project calls.
package com.intellij.ui.content

import com.intellij.openapi.Disposable
import javax.swing.JComponent

/** One tab of a tool window. */
interface Content : Disposable {
  val displayName: String?
  val component: JComponent
}
