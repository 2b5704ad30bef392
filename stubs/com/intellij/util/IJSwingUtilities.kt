// Stand-in for the IDE platform's IJSwingUtilities: only the members the project calls.
package com.intellij.util

import java.awt.Component
import javax.swing.SwingUtilities

object IJSwingUtilities {
  /** Makes the tree take the current look and feel. */
  @JvmStatic fun updateComponentTreeUI(component: Component?) {
    if (component != null) SwingUtilities.updateComponentTreeUI(component)
  }
}
