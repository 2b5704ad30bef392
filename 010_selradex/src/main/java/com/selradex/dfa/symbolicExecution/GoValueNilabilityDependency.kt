/*
 * Models what a value's nilability depends on: either a numbered parameter or a call with the
 * nilabilities of its arguments, each printed compactly.
 */
package com.selradex.dfa.symbolicExecution

sealed class GoValueNilabilityDependency {
  class Parameter(val index: Int) : GoValueNilabilityDependency()
  data class Call(val idProducer: GoFunctionSummaryIdProducer, val args: List<GoValueNilability>) : GoValueNilabilityDependency()

  final override fun toString(): String {
    return when (this) {
      is Call -> "${idProducer.id.functionName}(${args.joinToString(", ")})"
      is Parameter -> "p$index"
    }
  }
}
