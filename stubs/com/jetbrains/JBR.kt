// Stand-in for the IDE's Java runtime extension API (JBR): only the members the project calls, over plain AWT.
package com.jetbrains

import java.awt.Font
import java.awt.FontMetrics
import java.awt.font.FontRenderContext

object JBR {
  /** Font metrics for a given render context. */
  interface FontMetricsAccessor {
    fun getMetrics(font: Font, context: FontRenderContext): FontMetrics
    fun codePointWidth(metrics: FontMetrics, codePoint: Int): Float
  }

  private class ContextMetrics(font: Font, val context: FontRenderContext) : FontMetrics(font)

  @JvmStatic
  fun getFontMetricsAccessor(): FontMetricsAccessor = object : FontMetricsAccessor {
    override fun getMetrics(font: Font, context: FontRenderContext): FontMetrics = ContextMetrics(font, context)

    override fun codePointWidth(metrics: FontMetrics, codePoint: Int): Float {
      val context = (metrics as? ContextMetrics)?.context ?: FontRenderContext(null, false, false)
      return metrics.font.getStringBounds(String(Character.toChars(codePoint)), context).width.toFloat()
    }
  }
}
