// Stand-in for the IDE data-flow IR library: statements of a basic block.
package com.intellij.rml.dfa.ir.ast

import com.intellij.rml.dfa.ir.IrLocation

abstract class IrStatement(val location: IrLocation)

class IrAssignmentStmt(val result: IrVarID, val value: IrExpr, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "$result = $value"
}

/** Execution goes on only where the condition holds. */
class IrRequirementStmt(val condition: IrCondition, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "require $condition"
}

class IrStaticCallStmt(val result: IrVarID?, val callee: IrFunctionID, val arguments: List<IrExpr>, val receiver: IrExpr?, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = (result?.let { "$it = " } ?: "") + "$callee(${arguments.joinToString()})"
}

class IrReturnStmt(val value: IrExpr, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "return $value"
}

/** The variable's value is dereferenced here, so it must not be nil. */
class IrVarDereferenceStmt(val variable: IrVarID, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "deref $variable"
}
