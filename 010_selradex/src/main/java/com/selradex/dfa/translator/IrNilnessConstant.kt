/*
 * Two singleton constant expressions, nil and not-nil, where invert swaps one for the other.
 */
package com.selradex.dfa.translator

import com.intellij.rml.dfa.ir.ast.IrConstantExpr
import com.intellij.rml.dfa.ir.ast.IrValueConstant

sealed class IrNilnessConstant(nilness: String) : IrConstantExpr(IrValueConstant(nilness)) {
  object Nil : IrNilnessConstant("nil")
  object NotNil : IrNilnessConstant("not_nil")

  /**
   * The when has no else branch, so a new subclass makes this fail to compile until a branch is
   * added.
   */
  fun invert(): IrNilnessConstant = when (this) {
    Nil -> NotNil
    NotNil -> Nil
  }
}
