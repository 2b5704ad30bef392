// Stand-in for the IDE data-flow IR library: expressions: constants, variable references and the unknown value.
package com.intellij.rml.dfa.ir.ast

import com.intellij.rml.dfa.ir.IrLocation

sealed class IrExpr

open class IrConstantExpr(val const: IrConstant) : IrExpr() {
  override fun equals(other: Any?): Boolean = other is IrConstantExpr && other.javaClass == javaClass && other.const == const
  override fun hashCode(): Int = const.hashCode()
  override fun toString(): String = const.toString()
}

class IrVarRefExpr(val variable: IrVarID, val location: IrLocation) : IrExpr() {
  override fun equals(other: Any?): Boolean = other is IrVarRefExpr && other.variable == variable
  override fun hashCode(): Int = variable.hashCode()
  override fun toString(): String = variable.toString()
}

object IrUnknownExpr : IrExpr() {
  override fun toString(): String = "unknown"
}

/** The null literal of languages that have one. */
object IrNullExpr : IrConstantExpr(IrValueConstant("null"))
