// Stand-in for the IDE platform's EditorNotificationPanel: a Swing banner with a text and a close button.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.Color
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

open class EditorNotificationPanel(background: Color?) : JPanel(BorderLayout()) {
  enum class Status { Info, Success, Warning, Error, Promo }

  private val label = JLabel()
  private val close = JButton("\u00d7").apply { isVisible = false }

  init {
    this.background = background
    add(label, BorderLayout.CENTER)
    add(close, BorderLayout.EAST)
  }

  val text: String get() = label.text

  fun setText(text: String) {
    label.text = text
  }

  /** Shows a close button that runs the action. */
  fun setCloseAction(action: Runnable) {
    close.actionListeners.forEach { close.removeActionListener(it) }
    close.addActionListener { action.run() }
    close.isVisible = true
  }
}
