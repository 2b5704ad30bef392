// Stand-in for the IDE data-flow IR library: a jump to one of two blocks, by a condition.
package com.intellij.rml.dfa.ir.cfg

import com.intellij.rml.dfa.ir.ast.IrCondition

class IrConditionalJump(val condition: IrCondition, val trueBranch: IrCFGBlock, val falseBranch: IrCFGBlock) : IrJump() {
  override val targets: List<IrCFGBlock> get() = listOf(trueBranch, falseBranch)
  override fun toString(): String = "if ($condition) goto $trueBranch else goto $falseBranch"
}
