// Stand-in for the IDE platform's completion offset map: named offsets into the document being completed.
package com.intellij.codeInsight.completion

class OffsetMap {
  private val offsets = HashMap<OffsetKey, Int>()

  fun addOffset(key: OffsetKey, offset: Int) {
    require(offset >= 0) { "Offset must not be negative: $key=$offset" }
    offsets[key] = offset
  }

  /** The offset under the key, or -1 when none is set. */
  fun getOffset(key: OffsetKey): Int = offsets[key] ?: -1
}
