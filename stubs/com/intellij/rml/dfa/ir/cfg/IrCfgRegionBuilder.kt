// Stand-in for the IDE data-flow IR library: builds a single-entry, single-exit region of blocks statement by statement.
package com.intellij.rml.dfa.ir.cfg

import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrAssignmentStmt
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrFunctionID
import com.intellij.rml.dfa.ir.ast.IrRequirementStmt
import com.intellij.rml.dfa.ir.ast.IrReturnStmt
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrStaticCallStmt
import com.intellij.rml.dfa.ir.ast.IrVarDereferenceStmt
import com.intellij.rml.dfa.ir.ast.IrVarID

class IrCfgRegionBuilder {
  private val startBlock = IrCFGBlock.create()
  private val blocks = mutableListOf(startBlock)
  private val jumps = LinkedHashMap<IrCFGBlock, IrJump>()

  /** The block new statements go to. */
  var currentBlock: IrCFGBlock = startBlock
    private set

  fun addStatement(statement: IrStatement) {
    currentBlock.instructions.add(statement)
  }

  fun addAssignmentStmt(result: IrVarID, value: IrExpr, location: IrLocation) = addStatement(IrAssignmentStmt(result, value, location))

  fun addStaticCallStmt(result: IrVarID?, callee: IrFunctionID, arguments: List<IrExpr>, receiver: IrExpr?, location: IrLocation) =
    addStatement(IrStaticCallStmt(result, callee, arguments, receiver, location))

  fun addReturnStmt(value: IrExpr, location: IrLocation) = addStatement(IrReturnStmt(value, location))

  fun addDereferenceStmt(variable: IrVarID, location: IrLocation) = addStatement(IrVarDereferenceStmt(variable, location))

  fun addRequirementStmt(condition: IrCondition, location: IrLocation) = addStatement(IrRequirementStmt(condition, location))

  /** Enters the graph from the current block; both of its exits go on to a new current block. */
  fun addBoolExprGraph(graph: IrBoolExprGraph) {
    blocks += graph.blocks.filter { it !in blocks }
    jumps += graph.edges
    jumps[currentBlock] = IrUnconditionalJump(graph.entry)
    val next = IrCFGBlock.create()
    blocks += next
    jumps[graph.exitTrue] = IrUnconditionalJump(next)
    if (graph.exitFalse != graph.exitTrue) jumps[graph.exitFalse] = IrUnconditionalJump(next)
    currentBlock = next
  }

  fun build(): IrCfg = IrCfg(blocks.toList(), startBlock, currentBlock, LinkedHashMap(jumps))

  companion object {
    @JvmStatic
    fun createEmpty(): IrCfg = IrCfgRegionBuilder().build()
  }
}
