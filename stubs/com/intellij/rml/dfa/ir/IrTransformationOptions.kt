// Stand-in for the IDE data-flow IR library: which transformation stages run over a declaration.
package com.intellij.rml.dfa.ir

import com.intellij.rml.dfa.ir.ast.IrStatement

/** removeUnreachableBlocks drops blocks no jump reaches; statementFilter keeps only the statements it accepts. */
data class IrTransformationOptions(
  val removeUnreachableBlocks: Boolean = true,
  val statementFilter: (IrStatement) -> Boolean = { true },
)
