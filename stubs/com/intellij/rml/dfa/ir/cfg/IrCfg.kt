// Stand-in for the IDE data-flow IR library: a control-flow graph of blocks, entered at startBlock and left at exitBlock.
package com.intellij.rml.dfa.ir.cfg

import com.intellij.rml.dfa.utils.graph.Graph

class IrCfg(
  val blocks: List<IrCFGBlock>,
  val startBlock: IrCFGBlock,
  val exitBlock: IrCFGBlock,
  val jumps: Map<IrCFGBlock, IrJump>,
) {
  fun toControlFlowGraph(): IrControlFlowGraph = IrControlFlowGraph(BlockGraph())

  /** The blocks reachable from startBlock by following jumps, in the order found. */
  fun reachableBlocks(): List<IrCFGBlock> {
    val seen = LinkedHashSet<IrCFGBlock>()
    val stack = ArrayDeque(listOf(startBlock))
    while (stack.isNotEmpty()) {
      val block = stack.removeLast()
      if (seen.add(block)) jumps[block]?.targets?.asReversed()?.forEach { stack.addLast(it) }
    }
    return seen.toList()
  }

  fun withoutUnreachableBlocks(): IrCfg {
    val reachable = reachableBlocks().toSet()
    if (reachable.size == blocks.size) return this
    return IrCfg(blocks.filter { it in reachable }, startBlock, exitBlock, jumps.filterKeys { it in reachable })
  }

  override fun toString(): String = blocks.joinToString("\n") { b ->
    "$b: " + b.instructions.joinToString("; ") + (jumps[b]?.let { " -> $it" } ?: "")
  }

  private inner class BlockGraph : Graph<IrCFGBlock> {
    private val incoming: Map<IrCFGBlock, List<IrCFGBlock>> by lazy {
      val result = blocks.associateWith { mutableListOf<IrCFGBlock>() }
      for (block in blocks) jumps[block]?.targets?.forEach { result[it]?.add(block) }
      result
    }

    override fun nodes(): Collection<IrCFGBlock> = blocks
    override fun incomingNodes(node: IrCFGBlock): List<IrCFGBlock> = incoming[node] ?: emptyList()
    override fun outgoingNodes(node: IrCFGBlock): List<IrCFGBlock> = jumps[node]?.targets ?: emptyList()
  }
}

class IrControlFlowGraph(val graph: Graph<IrCFGBlock>)
