// Stand-in for the IDE platform's EditorColorsScheme: text attributes by key, held in memory.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.util.concurrent.ConcurrentHashMap

open class EditorColorsScheme(val name: String) {
  private val attributes = ConcurrentHashMap<TextAttributesKey, TextAttributes>()

  val fontPreferences: FontPreferences = FontPreferences()

  /** The key's attributes, else its fallback key's. */
  fun getAttributes(key: TextAttributesKey?): TextAttributes? =
    key?.let { attributes[it] ?: getAttributes(it.fallbackAttributeKey) }

  fun setAttributes(key: TextAttributesKey, value: TextAttributes) { attributes[key] = value }

  /** The keys this scheme sets attributes for. */
  val attributesKeys: Set<TextAttributesKey> get() = attributes.keys.toSet()
}
