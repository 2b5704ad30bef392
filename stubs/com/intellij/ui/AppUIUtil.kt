// Stand-in for the IDE platform's AppUIUtil: only the members the project calls.
package com.intellij.ui

import java.awt.RenderingHints

object AppUIUtil {
  /** The UI's AWT fractional-metrics hint: on where the system property `idea.ui.fractional.metrics` says so. */
  @JvmStatic
  fun getAdjustedFractionalMetricsValue(): Any =
    if (java.lang.Boolean.getBoolean("idea.ui.fractional.metrics")) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
}
