/*
 * Runs a forward dataflow analysis over one function's control-flow graph and leaves the state
 * logic to subclasses through makeInitState, merge, processFunctionDecl and processBlock.
 * interpret groups blocks into strongly connected components, sorts each by topological index and
 * walks them in order. A one-block component is visited once and a larger one loopIterationCount
 * times. Per-block states and reachability flags live in maps local to each call. Branch targets
 * become reachable through checkConditionSatisfiability, and debug-state statements in blocks
 * never reached are recorded in debugInfo.
 */
package com.selradex.dfa.symbolicExecution

import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock
import com.intellij.rml.dfa.ir.cfg.IrConditionalJump
import com.intellij.rml.dfa.ir.cfg.IrUnconditionalJump
import com.intellij.rml.dfa.utils.graph.GraphAlgorithmsFactory
import org.jetbrains.annotations.TestOnly

abstract class ForwardInterpreterBase<S>(
  val loopIterationCount: Int = 2,
  protected val log: Logger = Logger(),
) {

  @get:TestOnly
  val debugInfo: InterpreterDebugInfo<S> = InterpreterDebugInfo()

  abstract fun makeInitState(): S
  abstract fun merge(inState1: S, inState2: S): S
  abstract fun processFunctionDecl(decl: IrFunctionDecl, inState: S): S
  abstract fun processBlock(block: IrCFGBlock, inState: S): S
  /**
   * Returning false for a branch leaves its target unmarked unless another jump marks it.
   */
  open fun checkConditionSatisfiability(condition: IrCondition, branch: Boolean, state: S): Boolean {
    return true
  }

  fun interpret(decl: IrFunctionDecl): Unit {
    val cfg = decl.body
    val g = cfg.toControlFlowGraph().graph

    val algorithms = GraphAlgorithmsFactory.getInstance().createAlgorithms(g)
    val components = algorithms.stronglyConnectedComponents.map { it.sortedBy { algorithms.topologicalIndex(it) } }
    // Every block starts with makeInitState, so a predecessor not yet interpreted, such as one
    // behind a back edge on the first pass, contributes the initial state to merge.
    val blockIncomingState = createDefaultMutableMap(cfg.blocks, makeInitState())
    val blockOutgoingState = createDefaultMutableMap(cfg.blocks, makeInitState())
    val isReachable = createDefaultMutableMap(cfg.blocks, false)
    isReachable[cfg.startBlock] = true

    val initFunctionState = processFunctionDecl(decl, makeInitState())

    fun interpretBlock(block: IrCFGBlock) {
      log.debug { "Process block ${algorithms.topologicalIndex(block)}, reachable: ${isReachable[block]}" }
      // Only blocks marked by the start or by an earlier jump are processed.
      if (!isReachable[block]!!) {
        return
      }

      val incomingBlocks = g.incomingNodes(block)
      // Only a block with no predecessors, such as the start block, takes the state from
      // processFunctionDecl.
      val newIncomingState = if (incomingBlocks.isNotEmpty()) {
        // Unreachable predecessors still add their initial outgoing state here.
        merge(incomingBlocks.map { blockOutgoingState[it]!! })
      } else {
        initFunctionState
      }
      blockIncomingState[block] = newIncomingState
      log.debug { "Incoming state (-> ${incomingBlocks.joinToString{ algorithms.topologicalIndex(it).toString() }}) = $newIncomingState" }

      val newOutgoingState = processBlock(block, newIncomingState)
      blockOutgoingState[block] = newOutgoingState

      when (val jump = cfg.jumps[block]) {
        is IrUnconditionalJump -> {
          isReachable[jump.nextBlock] = true
        }
        is IrConditionalJump -> {
          val isTrueBranchReachable = checkConditionSatisfiability(jump.condition, true, newOutgoingState)
          val isFalseBranchReachable = checkConditionSatisfiability(jump.condition, false, newOutgoingState)
          log.debug { "Process condition ${jump.condition}, isTrueBranchReachable: $isTrueBranchReachable, isFalseBranchReachable: $isFalseBranchReachable" }

          if (isTrueBranchReachable) {
            isReachable[jump.trueBranch] = true
          }
          if (isFalseBranchReachable) {
            isReachable[jump.falseBranch] = true
          }
        }
        // A block without a jump marks no successor.
        null -> Unit
      }
    }

    for (component in components) {
      log.debug { "Process component [${component.joinToString{ algorithms.topologicalIndex(it).toString() }}]" }
      log.withIndent {
        // components with several blocks contain loops and are processed repeatedly
        val processSccIterationCount = if (component.size == 1) 1 else loopIterationCount
        for (iteration in 1..processSccIterationCount) {
          log.debug { "Iteration: $iteration / $processSccIterationCount" }
          log.withIndent {
            for (block in component) {
              interpretBlock(block)
            }
          }
        }
      }
    }

    for (block in g.nodes()) {
      val reachable = isReachable[block]
      if (!reachable!!) {
        markUnreachableDebugStateStatements(block)
      }
    }
  }

  private fun markUnreachableDebugStateStatements(block: IrCFGBlock) {
    for (instr in block.instructions) {
      if (instr is GoDebugStateStatement) {
        debugInfo.unreachable.add(instr.range)
      }
    }
  }

  /**
   * Each visit merges into what is already stored for this range, starting from makeInitState. A
   * statement inside a loop therefore accumulates the states of every pass.
   */
  protected fun processDebugStateStatement(cmd: GoDebugStateStatement, inState: S) {
    val previous = debugInfo.blockStates.get(cmd.range)
    val current = previous ?: makeInitState()
    debugInfo.blockStates[cmd.range] = merge(current, inState)
  }

  private fun merge(states: Collection<S>): S {
    // reduce throws on an empty collection, so this case is handled first.
    if (states.isEmpty()) return makeInitState()
    return states.reduce { acc, s -> merge(acc, s) }
  }

}
