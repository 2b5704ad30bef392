// Stand-in for the IDE platform's ValidationInfo: only the members the project calls.
package com.intellij.openapi.ui

import javax.swing.JComponent

class ValidationInfo @JvmOverloads constructor(message: String?, val component: JComponent? = null) {
  val message: String = message ?: ""
  var warning: Boolean = false
    private set

  fun asWarning(): ValidationInfo { warning = true; return this }
  override fun toString(): String = message
}
