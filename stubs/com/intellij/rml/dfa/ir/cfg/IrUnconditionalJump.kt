// Stand-in for the IDE data-flow IR library: a jump to one block.
package com.intellij.rml.dfa.ir.cfg

class IrUnconditionalJump(val nextBlock: IrCFGBlock) : IrJump() {
  override val targets: List<IrCFGBlock> get() = listOf(nextBlock)
  override fun toString(): String = "goto $nextBlock"
}
