// Stand-in for the IDE data-flow IR library: how a language's boolean expression splits into operators and atomic conditions.
package com.intellij.rml.dfa.ir.cfg

import com.intellij.rml.dfa.ir.ast.IrCondition

interface IrBoolExprProvider<E> {
  enum class Operator { AND, OR, NOT, ATOM }

  fun getOperator(expr: E): Operator

  /** Two operands for AND and OR, one for NOT. */
  fun getOperands(expr: E): List<E>

  /** Translates an atomic condition; statements its operands need go to the builder. */
  fun translateCondition(expr: E, builder: IrCfgRegionBuilder): IrCondition
}
