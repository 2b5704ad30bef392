// Stand-in for the IDE data-flow IR library: turns a boolean expression into a short-circuit branch graph.
package com.intellij.rml.dfa.ir.cfg

import com.intellij.rml.dfa.ir.ast.IrComparisonCondition
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrRequirementStmt
import com.intellij.rml.dfa.ir.cfg.IrBoolExprProvider.Operator

class IrBoolExprTranslator {
  /**
   * onExit runs once for the true exit and once for the false exit, with a builder that adds to that exit.
   * A comparison's edges hold what is known there: a requirement of the comparison on its true edge and of its
   * negation on its false edge.
   */
  fun <E> translate(expr: E, provider: IrBoolExprProvider<E>, onExit: IrCfgRegionBuilder.(Boolean) -> Unit): IrBoolExprGraph {
    val blocks = LinkedHashSet<IrCFGBlock>()
    val edges = LinkedHashMap<IrCFGBlock, IrJump>()

    fun exit(branch: Boolean): Pair<IrCFGBlock, IrCFGBlock> {
      val builder = IrCfgRegionBuilder()
      builder.onExit(branch)
      val region = builder.build()
      blocks += region.blocks
      edges += region.jumps
      return region.startBlock to region.exitBlock
    }

    // A block that requires the condition, then goes on to target.
    fun edge(condition: IrCondition, target: IrCFGBlock): IrCFGBlock {
      val block = IrCFGBlock.create()
      block.instructions += IrRequirementStmt(condition, condition.location)
      blocks += block
      edges[block] = IrUnconditionalJump(target)
      return block
    }

    // Returns the entry block of the graph for expr, which goes on to onTrue or onFalse.
    fun build(e: E, onTrue: IrCFGBlock, onFalse: IrCFGBlock): IrCFGBlock = when (provider.getOperator(e)) {
      Operator.NOT -> build(provider.getOperands(e).single(), onFalse, onTrue)
      Operator.AND -> {
        val (left, right) = provider.getOperands(e)
        build(left, build(right, onTrue, onFalse), onFalse)
      }
      Operator.OR -> {
        val (left, right) = provider.getOperands(e)
        build(left, onTrue, build(right, onTrue, onFalse))
      }
      Operator.ATOM -> {
        val builder = IrCfgRegionBuilder()
        val condition = provider.translateCondition(e, builder)
        val region = builder.build()
        blocks += region.blocks
        edges += region.jumps
        edges[region.exitBlock] = if (condition is IrComparisonCondition)
          IrConditionalJump(condition, edge(condition, onTrue), edge(condition.copy(kind = condition.kind.invert()), onFalse))
        else IrConditionalJump(condition, onTrue, onFalse)
        region.startBlock
      }
    }

    val (trueEntry, trueExit) = exit(true)
    val (falseEntry, falseExit) = exit(false)
    val entry = build(expr, trueEntry, falseEntry)
    return IrBoolExprGraph(blocks, edges, entry, trueExit, falseExit)
  }
}
