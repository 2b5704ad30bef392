// Stand-in for the IDE platform's SimpleTextAttributes: a font style.
package com.intellij.ui

class SimpleTextAttributes(val style: Int, val fgColor: java.awt.Color?) {
  companion object {
    const val STYLE_PLAIN = 0
    const val STYLE_BOLD = 1
    @JvmField val REGULAR_ATTRIBUTES = SimpleTextAttributes(STYLE_PLAIN, null)
    /**
     * This is a fixed gray here, unlike the platform, which takes the look and feel's inactive
     * text colour.
     */
    @JvmField val GRAYED_ATTRIBUTES = SimpleTextAttributes(STYLE_PLAIN, java.awt.Color.GRAY)
    @JvmField val GRAY_ATTRIBUTES = SimpleTextAttributes(STYLE_PLAIN, java.awt.Color.GRAY)
  }
}
