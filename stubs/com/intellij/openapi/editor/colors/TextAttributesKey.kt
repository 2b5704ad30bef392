// Stand-in for the IDE platform's TextAttributesKey: a named colour key with a fallback key.
package com.intellij.openapi.editor.colors

class TextAttributesKey private constructor(val externalName: String, val fallbackAttributeKey: TextAttributesKey?) {
  override fun toString(): String = externalName

  companion object {
    private val keys = java.util.concurrent.ConcurrentHashMap<String, TextAttributesKey>()

    @JvmStatic
    fun createTextAttributesKey(externalName: String, fallback: TextAttributesKey?): TextAttributesKey =
      keys.getOrPut(externalName) { TextAttributesKey(externalName, fallback) }

    @JvmStatic
    fun createTextAttributesKey(externalName: String): TextAttributesKey = createTextAttributesKey(externalName, null)
  }
}
