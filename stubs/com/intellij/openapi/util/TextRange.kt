// Stand-in for the IDE platform's text range: only the members the project calls.
package com.intellij.openapi.util

/**
 * Offsets go unchecked here; the platform TextRange asserts 0 <= start <= end.
 */
open class TextRange(val startOffset: Int, val endOffset: Int) {
  val length: Int get() = endOffset - startOffset
  val isEmpty: Boolean get() = startOffset >= endOffset

  fun contains(offset: Int): Boolean = offset in startOffset until endOffset

  fun substring(text: String): String = text.substring(startOffset, endOffset)

  override fun equals(other: Any?): Boolean =
    other is TextRange && other.startOffset == startOffset && other.endOffset == endOffset

  override fun hashCode(): Int = 31 * startOffset + endOffset

  override fun toString(): String = "($startOffset,$endOffset)"

  companion object {
    @JvmField
    val EMPTY_RANGE = TextRange(0, 0)

    @JvmStatic
    fun create(startOffset: Int, endOffset: Int): TextRange = TextRange(startOffset, endOffset)
  }
}
