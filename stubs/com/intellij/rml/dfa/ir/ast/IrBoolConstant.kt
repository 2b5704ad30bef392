// Stand-in for the IDE data-flow IR library: constant values; attr is what two constants are compared by.
package com.intellij.rml.dfa.ir.ast

data class IrBoolConstant(val value: Boolean) : IrConstant() {
  override val attr: Any get() = value
  override fun toString(): String = value.toString()
}
