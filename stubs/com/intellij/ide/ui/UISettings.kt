// Stand-in for the IDE platform's UISettings: in-memory appearance options.
package com.intellij.ide.ui

class UISettings {
  var hideToolStripes: Boolean = false
  var showNewMainToolbar: Boolean = true
  var changeCount: Int = 0
    private set

  fun fireUISettingsChanged() { changeCount++ }

  companion object {
    private val INSTANCE = UISettings()
    @JvmStatic fun getInstance(): UISettings = INSTANCE

    /** Whether tooltips show as the IDE's help tooltips (else as plain Swing tooltips). */
    @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("ide.helptooltip.enabled", "true").toBoolean()
  }
}
