// Stand-in for the IDE platform's completion offset key: only the members the project calls.
package com.intellij.codeInsight.completion

class OffsetKey private constructor(private val name: String) {
  override fun toString(): String = name

  companion object {
    @JvmStatic
    fun create(name: String): OffsetKey = OffsetKey(name)
  }
}
