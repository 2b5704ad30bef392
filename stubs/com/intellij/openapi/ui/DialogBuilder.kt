// Stand-in for the IDE platform's DialogBuilder: a modal dialog with OK and Cancel around a center panel, shown through DialogWrapper.
package com.intellij.openapi.ui

import javax.swing.JComponent

open class DialogBuilder {
  private var centerPanel: JComponent? = null
  private var dialogTitle: String = ""

  /** A button of the dialog. */
  class ActionDescriptor(text: String) {
    var title: String = text
      private set

    fun setText(text: String) { title = text }
  }

  fun setCenterPanel(panel: JComponent) { centerPanel = panel }

  fun setTitle(title: String) { dialogTitle = title }

  fun addOkAction(): ActionDescriptor = ActionDescriptor("OK")

  fun addCancelAction(): ActionDescriptor = ActionDescriptor("Cancel")

  /** Shows the dialog modally; returns [DialogWrapper.OK_EXIT_CODE] or [DialogWrapper.CANCEL_EXIT_CODE]. */
  fun show(): Int {
    val wrapper = object : DialogWrapper(null) {
      init {
        title = dialogTitle
        init()
      }

      override fun createCenterPanel(): JComponent? = centerPanel
    }
    wrapper.show()
    return wrapper.exitCode
  }
}
