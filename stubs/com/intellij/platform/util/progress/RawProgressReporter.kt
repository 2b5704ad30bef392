// Stand-in for the IDE platform's RawProgressReporter: keeps the last text and fraction.
package com.intellij.platform.util.progress

class RawProgressReporter {
  @Volatile var text: String? = null
  @Volatile var fraction: Double? = null
  fun text(text: String?) { this.text = text }
  fun fraction(fraction: Double?) { this.fraction = fraction }
}
