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
    /** The editor's AWT fractional-metrics hint: on where the system property `editor.fractional.metrics` says so. */
    @JvmStatic fun getEditorFractionalMetricsHint(): Any =
      if (java.lang.Boolean.getBoolean("editor.fractional.metrics")) java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON
      else java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF

    @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("ide.helptooltip.enabled", "true").toBoolean()
  }
}
