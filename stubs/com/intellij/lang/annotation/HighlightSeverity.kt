// Stand-in for the IDE platform's HighlightSeverity.
package com.intellij.lang.annotation

/**
 * Unlike the platform's severities, these cannot be compared with each other.
 */
class HighlightSeverity private constructor(val name: String, val myVal: Int) {
  override fun toString(): String = name

  companion object {
    @JvmField val INFORMATION = HighlightSeverity("INFORMATION", 10)
    @JvmField val WEAK_WARNING = HighlightSeverity("WEAK WARNING", 200)
    @JvmField val WARNING = HighlightSeverity("WARNING", 300)
    @JvmField val ERROR = HighlightSeverity("ERROR", 400)
  }
}
