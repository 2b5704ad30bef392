/*
 * Collects per-block interpreter states and unreachable blocks, keyed by text range.
 */
package com.selradex.dfa.symbolicExecution

import com.intellij.openapi.util.TextRange

data class InterpreterDebugInfo<S>(
  val blockStates: MutableMap<TextRange, S> = mutableMapOf(),
  val unreachable: MutableSet<TextRange> = mutableSetOf(),
) {
  fun add(other: InterpreterDebugInfo<S>) {
    // Entries from other replace any existing state stored for the same range.
    blockStates += other.blockStates
    unreachable += other.unreachable
  }
}
