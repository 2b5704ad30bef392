// Stand-in for the IDE data-flow IR library: joins the regions of a language's control-flow instructions into one graph.
package com.intellij.rml.dfa.ir.cfg

class IrCfgMapper {
  class UnconditionalJump<K>(val target: K)

  /** Leaves through the graph, whose true and false exits go to the two targets. */
  class ConditionalJump<K>(val trueTarget: K, val falseTarget: K, val graph: IrBoolExprGraph)

  /**
   * jumps holds an UnconditionalJump or a ConditionalJump for every instruction that is left; the
   * region of enter starts the result and the region of exit ends it.
   */
  fun <K> map(instructions: Set<K>, jumps: Map<K, Any>, enter: K, exit: K, translate: (K) -> IrCfg): IrCfg {
    val regions = LinkedHashMap<K, IrCfg>()
    for (inst in instructions) regions[inst] = translate(inst)
    val blocks = ArrayList<IrCFGBlock>()
    val edges = LinkedHashMap<IrCFGBlock, IrJump>()
    for (region in regions.values) {
      blocks += region.blocks
      edges += region.jumps
    }
    fun region(k: K): IrCfg = regions[k] ?: throw IllegalArgumentException("No region for $k")
    for ((from, jump) in jumps) {
      val fromExit = region(from).exitBlock
      when (jump) {
        is UnconditionalJump<*> -> {
          @Suppress("UNCHECKED_CAST")
          edges[fromExit] = IrUnconditionalJump(region(jump.target as K).startBlock)
        }
        is ConditionalJump<*> -> {
          val graph = jump.graph
          blocks += graph.blocks
          edges += graph.edges
          edges[fromExit] = IrUnconditionalJump(graph.entry)
          @Suppress("UNCHECKED_CAST")
          edges[graph.exitTrue] = IrUnconditionalJump(region(jump.trueTarget as K).startBlock)
          @Suppress("UNCHECKED_CAST")
          edges[graph.exitFalse] = IrUnconditionalJump(region(jump.falseTarget as K).startBlock)
        }
        else -> throw IllegalArgumentException("Unknown jump $jump")
      }
    }
    return IrCfg(blocks, region(enter).startBlock, region(exit).exitBlock, edges)
  }
}
