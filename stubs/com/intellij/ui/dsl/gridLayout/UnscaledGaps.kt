// Stand-in for the IDE platform's UI DSL gaps value.
package com.intellij.ui.dsl.gridLayout

data class UnscaledGaps(val top: Int = 0, val left: Int = 0, val bottom: Int = 0, val right: Int = 0) {
  constructor(size: Int) : this(size, size, size, size)
}
