// Stand-in for the IDE data-flow IR library: constant values; attr is what two constants are compared by.
package com.intellij.rml.dfa.ir.ast

sealed class IrConstant {
  abstract val attr: Any

  companion object {
    @JvmStatic
    fun makeBoolConst(value: Boolean): IrConstantExpr = IrConstantExpr(IrBoolConstant(value))

    @JvmStatic
    fun makeIntConst(value: Long): IrConstantExpr = IrConstantExpr(IrIntConstant(value))

    @JvmStatic
    fun makeStringConst(value: String): IrConstantExpr = IrConstantExpr(IrStringConstant(value))
  }
}
