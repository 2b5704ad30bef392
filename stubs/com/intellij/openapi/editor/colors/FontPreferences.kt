// Stand-in for the IDE platform's editor font preferences: one family and size, held in memory.
package com.intellij.openapi.editor.colors

open class FontPreferences(var fontFamily: String = "Monospaced", private var size: Float = 13f) {
  var regularSubFamily: String? = null
  var boldSubFamily: String? = null

  fun getSize2D(fontFamily: String): Float = size
}
