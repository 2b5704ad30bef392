// Stand-in for the IDE platform's ProjectGeneratorPeer: the settings part of a new-project wizard page.
package com.intellij.platform

import com.intellij.openapi.ui.TextFieldWithBrowseButton
import javax.swing.JComponent

interface ProjectGeneratorPeer<T> {
  /** The page's settings panel, which lays out the wizard's location field. */
  fun getComponent(myLocationField: TextFieldWithBrowseButton): JComponent

  /** What the page's fields hold. */
  fun getSettings(): T
}
