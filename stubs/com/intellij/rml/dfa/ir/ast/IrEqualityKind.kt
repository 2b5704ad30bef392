// Stand-in for the IDE data-flow IR library: comparison operators.
package com.intellij.rml.dfa.ir.ast

enum class IrEqualityKind(val text: String) {
  EQ("=="), NEQ("!="), LT("<"), GT(">"), LTEQ("<="), GTEQ(">="), FEQ("==."), FNEQ("!=.");

  /** The operator that holds exactly when this one does not. */
  fun invert(): IrEqualityKind = when (this) {
    EQ -> NEQ
    NEQ -> EQ
    LT -> GTEQ
    GTEQ -> LT
    GT -> LTEQ
    LTEQ -> GT
    FEQ -> FNEQ
    FNEQ -> FEQ
  }

  fun isEqualityGroup(): Boolean = this == EQ || this == NEQ

  fun isComparisonGroup(): Boolean = this == LT || this == GT || this == LTEQ || this == GTEQ

  override fun toString(): String = text
}
