// Stand-in for the IDE platform's JBCefBrowser: only the members the project calls.
package com.intellij.ui.jcef

import java.awt.BorderLayout
import javax.swing.JPanel

/** An embedded browser; the stand-in has no browser engine, only the panel it would draw in. */
open class JBCefBrowser {
  val component: MyPanel = MyPanel()

  class MyPanel : JPanel(BorderLayout())
}
