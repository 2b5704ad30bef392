// Stand-in for the IDE data-flow IR library: branch conditions.
package com.intellij.rml.dfa.ir.ast

import com.intellij.rml.dfa.ir.IrLocation

sealed class IrCondition {
  abstract val location: IrLocation
}

data class IrConstantCondition(val branch: Boolean, override val location: IrLocation) : IrCondition() {
  override fun toString(): String = branch.toString()
}

data class IrComparisonCondition(val left: IrExpr, val right: IrExpr, val kind: IrEqualityKind, override val location: IrLocation) : IrCondition() {
  override fun toString(): String = "$left $kind $right"
}

data class IrInstanceofCondition(val value: IrExpr, val typeName: String, override val location: IrLocation) : IrCondition() {
  override fun toString(): String = "$value instanceof $typeName"
}

/** A condition whose value the language's own evaluator decides. */
data class IrCustomEvaluationCondition(val name: String, val args: List<IrExpr>, override val location: IrLocation) : IrCondition() {
  override fun toString(): String = "$name(${args.joinToString()})"
}

/** A condition the translator cannot express: either branch may be taken. */
data class IrUnsupportedCondition(override val location: IrLocation) : IrCondition() {
  override fun toString(): String = "unsupported"
}
