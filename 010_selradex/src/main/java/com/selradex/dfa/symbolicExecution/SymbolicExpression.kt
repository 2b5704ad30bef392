/*
 * Represents the symbolic origin of a value: a parameter, a call with symbolic arguments, or an
 * unknown that records a description of where it came from.
 */
package com.selradex.dfa.symbolicExecution

import com.intellij.openapi.util.TextRange
import com.intellij.rml.dfa.ir.ast.IrVarID

sealed class SymbolicExpression {
  class Parameter(val id: IrVarID, val idx: Int, val prettyName: String? = null) : SymbolicExpression() {
    override fun toString(): String {
      return "<${prettyName ?: id}>"
    }
  }

  class Call(val range: TextRange, val args: List<SymbolicValues>, val prettyName: String?) : SymbolicExpression() {
    override fun toString(): String {
      return "<${prettyName ?: range}(${args.joinToString()})>"
    }
  }

  /**
   * origin is used only in the printed form.
   */
  class Unknown(private val origin: String) : SymbolicExpression() {
    override fun toString(): String {
      return "unknown($origin)"
    }
  }
}
