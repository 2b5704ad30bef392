// Stand-in for the IDE platform's Messages: Swing message boxes (logged instead in a headless session).
package com.intellij.openapi.ui

import com.intellij.openapi.diagnostic.Logger
import java.awt.GraphicsEnvironment
import javax.swing.JOptionPane

object Messages {
  @JvmStatic
  fun showErrorDialog(message: String?, title: String?) {
    if (GraphicsEnvironment.isHeadless()) {
      Logger.getInstance(Messages::class.java).warn("$title: $message")
      return
    }
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE)
  }

  const val OK: Int = 0
  const val YES: Int = 0
  const val NO: Int = 1
  const val CANCEL: Int = 2

  @JvmStatic
  fun getWarningIcon(): javax.swing.Icon? = javax.swing.UIManager.getIcon("OptionPane.warningIcon")

  /** Asks the user; OK or CANCEL (CANCEL when there is no one to ask: headless). */
  @JvmStatic
  fun showOkCancelDialog(project: com.intellij.openapi.project.Project?, message: String?, title: String?, okText: String?, cancelText: String?, icon: javax.swing.Icon?): Int {
    if (GraphicsEnvironment.isHeadless()) return CANCEL
    val options = arrayOf<Any?>(okText, cancelText)
    val answer = JOptionPane.showOptionDialog(null, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, icon, options, options[0])
    return if (answer == 0) OK else CANCEL
  }

  /** Asks the user; YES or NO (NO when there is no one to ask: headless). */
  @JvmStatic
  fun showYesNoDialog(message: String?, title: String?, icon: javax.swing.Icon?): Int {
    if (GraphicsEnvironment.isHeadless()) return NO
    return if (JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, icon) == JOptionPane.YES_OPTION) YES else NO
  }
}
