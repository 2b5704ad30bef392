/*
 * Pairs a symbolic expression with a set of constant values that restricts it; an empty
 * restriction is left out when printed.
 */
package com.selradex.dfa.symbolicExecution

class SymbolicExpressionWithRestriction(
  val e: SymbolicExpression,
  val restriction: ConstantValueSet,
) : SymbolicValue() {
  override fun toString(): String {
    return if (this.restriction.isEmpty()) {
      this.e.toString()
    } else {
      "$e && $restriction"
    }
  }
}
