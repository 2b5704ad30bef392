// Stand-in for the IDE platform's SemKey.
package com.intellij.semantic

class SemKey<T : SemElement>(val debugName: String) {
  companion object {
    @JvmStatic
    fun <T : SemElement> createKey(debugName: String): SemKey<T> = SemKey(debugName)
  }
}
