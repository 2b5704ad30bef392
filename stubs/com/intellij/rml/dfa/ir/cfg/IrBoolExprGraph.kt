// Stand-in for the IDE data-flow IR library: the blocks a boolean expression turns into, left at exitTrue or exitFalse.
package com.intellij.rml.dfa.ir.cfg

class IrBoolExprGraph(
  val blocks: Set<IrCFGBlock>,
  val edges: Map<IrCFGBlock, IrJump>,
  val entry: IrCFGBlock,
  val exitTrue: IrCFGBlock,
  val exitFalse: IrCFGBlock,
)
