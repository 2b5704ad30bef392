/*
 * Constant symbolic values: booleans, 64-bit integers and nilness. Each one also exposes its raw
 * value as `value`. They are data classes, so equal constants compare equal inside
 * `ConstantValueSet`.
 */
package com.selradex.dfa.symbolicExecution

sealed class ConstantValue(val value: Any) : SymbolicValue() {
  data class Bool(val bool: Boolean) : ConstantValue(bool) {
    override fun toString(): String = bool.toString()
  }

  data class Integer(val number: Long) : ConstantValue(number) {
    override fun toString(): String = number.toString()
  }

  /**
   * `true` means nil. `NIL` and `NOT_NIL` are shared instances, but equality is structural anyway.
   */
  data class Nilness(val nilness: Boolean) : ConstantValue(nilness) {
    val isNil get() = nilness

    val isNotNil get() = !nilness

    override fun toString(): String = if (nilness) "nil" else "not_nil"

    companion object {
      val NIL = Nilness(true)

      val NOT_NIL = Nilness(false)
    }
  }
}
