// Stand-in for the IDE data-flow IR library: constant values; attr is what two constants are compared by.
package com.intellij.rml.dfa.ir.ast

/** Any other constant, known only by its text. */
data class IrValueConstant(val value: String) : IrConstant() {
  override val attr: Any get() = value
  override fun toString(): String = value
}
