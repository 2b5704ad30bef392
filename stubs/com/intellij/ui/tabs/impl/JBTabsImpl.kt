// Stand-in for the IDE platform's JBTabsImpl: a Swing panel of tabs with a border of some thickness.
package com.intellij.ui.tabs.impl

import com.intellij.ui.tabs.JBTabs
import com.intellij.util.ui.JBUI
import javax.swing.JPanel

open class JBTabsImpl : JPanel(), JBTabs {
  var borderThickness: Int = JBUI.scale(1)
}
