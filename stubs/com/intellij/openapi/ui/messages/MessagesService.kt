// Stand-in for the IDE platform's MessagesService: a Swing message box (logged instead in a headless session).
package com.intellij.openapi.ui.messages

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import java.awt.GraphicsEnvironment
import javax.swing.Icon
import javax.swing.JOptionPane

open class MessagesService {
  /** Shows [message] with the [options] as buttons; the index of the one chosen, or -1 (always -1 when headless). */
  fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>, defaultOptionIndex: Int = 0,
                        focusedOptionIndex: Int = -1, icon: Icon?, doNotAskOption: Any?): Int {
    if (GraphicsEnvironment.isHeadless()) {
      Logger.getInstance(MessagesService::class.java).info("$title: $message")
      return -1
    }
    return JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, icon,
                                        options, options.getOrNull(defaultOptionIndex))
  }

  companion object {
    @JvmStatic
    fun getInstance(): MessagesService = ApplicationManager.getApplication().getService(MessagesService::class.java)
  }
}
