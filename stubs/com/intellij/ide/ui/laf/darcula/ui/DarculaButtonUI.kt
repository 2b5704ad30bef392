// Stand-in for the IDE platform's DarculaButtonUI: only the members the project calls.
package com.intellij.ide.ui.laf.darcula.ui

import javax.swing.plaf.basic.BasicButtonUI

open class DarculaButtonUI : BasicButtonUI() {
  companion object {
    /** The client property that marks a button painted as the default one. */
    const val DEFAULT_STYLE_KEY: String = "JButton.buttonType.default"
  }
}
