// Stand-in for the IDE platform's NewItemSimplePopupPanel: only the members the project calls.
package com.intellij.ide.ui.newItemPopup

import com.intellij.util.Consumer
import java.awt.BorderLayout
import java.awt.event.InputEvent
import javax.swing.JPanel

/** The panel of a "new item" popup: a name field and what to do when the user confirms it. */
open class NewItemSimplePopupPanel : JPanel(BorderLayout()) {
  var applyAction: Consumer<in InputEvent?> = Consumer { }
}
