/*
 * Walks a Go function body and builds a flat instruction list for a ControlFlow, linking
 * successors as it goes. The pending list holds the instructions still waiting for a successor:
 * add links them all to each new instruction, and return, break and continue clear it. Loops and
 * switches push their break lists onto breakTargets while their bodies are walked, and loops also
 * go on loops for continue. The list and stacks are fields that are never cleared, so one builder
 * serves one getControlFlow call.
 */
package com.selradex.dfa.translator

import com.selradex.controlflow.instructions.GoCaseBranchInstruction
import com.selradex.controlflow.instructions.GoConditionBranchInstruction
import com.selradex.controlflow.instructions.GoExpressionInstruction
import com.selradex.controlflow.instructions.GoInstruction
import com.selradex.controlflow.instructions.GoRangeClauseInstruction
import com.selradex.dfa.symbolicExecution.GoDebugStateStatement
import com.selradex.psi.GoBlock
import com.selradex.psi.GoBreakStatement
import com.selradex.psi.GoContinueStatement
import com.selradex.psi.GoElseStatement
import com.selradex.psi.GoExprSwitchStatement
import com.selradex.psi.GoForStatement
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoIfStatement
import com.selradex.psi.GoReturnStatement
import com.selradex.psi.GoStatement
import com.intellij.codeInsight.controlflow.ControlFlow
import com.intellij.codeInsight.controlflow.Instruction
import com.intellij.codeInsight.controlflow.impl.ControlFlowImpl
import com.intellij.codeInsight.controlflow.impl.InstructionBaseImpl
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement

/**
 * Builds the control flow of a function body: the first instruction is the entry and the last the
 * exit, both without an element. Conditions are GoExpressionInstructions (or a
 * GoRangeClauseInstruction) followed by a true and a false branch instruction. With
 * addDebugStateInstruction, "//state: " comments in blocks become instructions too.
 */
class GoDfaControlFlowBuilder(private val addDebugStateInstruction: Boolean) {
  /**
   * Every instruction in creation order; this order becomes the instruction numbers.
   */
  private val instructions = mutableListOf<InstructionBaseImpl>()

  /** Instructions whose successor is the next instruction added. */
  private var pending = listOf<InstructionBaseImpl>()

  /**
   * The head is where continues and the end of each iteration jump back to.
   */
  private class Loop(val head: InstructionBaseImpl, val breaks: MutableList<InstructionBaseImpl> = mutableListOf(),
                     val continues: MutableList<InstructionBaseImpl> = mutableListOf())

  private val loops = ArrayDeque<Loop>()

  /** Break lists of the enclosing for and switch statements, innermost last. */
  private val breakTargets = ArrayDeque<MutableList<InstructionBaseImpl>>()
  /**
   * Set at the start of getControlFlow; returns link to it before it joins the list.
   */
  private lateinit var exit: InstructionBaseImpl

  fun getControlFlow(function: GoFunctionOrMethodDeclaration): ControlFlow {
    val enter = InstructionBaseImpl(null)
    exit = InstructionBaseImpl(null)
    instructions.add(enter)
    pending = listOf(enter)
    // A function without a body goes straight from entry to exit.
    function.block?.let { processBlock(it) }
    // After a final return, pending is empty and nothing more is linked here.
    link(pending, exit)
    instructions.add(exit)
    // Numbers follow creation order, not flow order: a loop's false branch is numbered after its
    // body.
    instructions.forEachIndexed { i, inst -> inst.number = i }
    return ControlFlowImpl(instructions.toTypedArray<Instruction>())
  }

  private fun link(from: List<InstructionBaseImpl>, to: InstructionBaseImpl) = from.forEach { it.addSucc(to) }

  /**
   * If pending is empty, as after a return, the new instruction gets no predecessor.
   */
  private fun <T : InstructionBaseImpl> add(inst: T): T {
    instructions.add(inst)
    link(pending, inst)
    pending = listOf(inst)
    return inst
  }

  private fun processBlock(block: GoBlock) {
    for (child in block.children) {
      when {
        child is GoStatement -> processStatement(child)
        // Braces and plain comments add nothing; a debug comment is recognised by its text prefix.
        child is PsiComment && addDebugStateInstruction && child.text.startsWith(GoDebugStateStatement.PREFIX) -> add(GoInstruction(child))
      }
    }
  }

  private fun processStatement(statement: PsiElement) {
    when (statement) {
      is GoBlock -> processBlock(statement)
      is GoIfStatement -> processIf(statement)
      is GoForStatement -> processFor(statement)
      is GoExprSwitchStatement -> processSwitch(statement)
      is GoReturnStatement -> {
        link(listOf(add(GoInstruction(statement))), exit)
        pending = emptyList()
      }
      is GoBreakStatement -> {
        // The innermost target is read before the break is added; only an unlabeled break is
        // recorded there.
        val breaks = breakTargets.lastOrNull()
        val inst = add(GoInstruction(statement))
        if (breaks != null && statement.labelRef == null) breaks.add(inst)
        pending = emptyList()
      }
      is GoContinueStatement -> {
        // An unlabeled continue is collected on the innermost loop and later linked back to its
        // head.
        val loop = loops.lastOrNull()
        val inst = add(GoInstruction(statement))
        if (loop != null && statement.labelRef == null) loop.continues.add(inst)
        pending = emptyList()
      }
      else -> add(GoInstruction(statement))
    }
  }

  private fun processIf(statement: GoIfStatement) {
    // An init statement such as "err := f()" in "if err := f(); err != nil" runs before the
    // condition.
    statement.simpleStatement?.let { processStatement(it) }
    val condition = statement.condition ?: return
    // The condition gets two successors: the true branch added next, and the false branch added
    // once pending is reset to it.
    val conditionInst = add(GoExpressionInstruction(condition))
    add(GoConditionBranchInstruction(condition, true))
    statement.block?.let { processBlock(it) }
    // The ends of the then block are set aside while the else part is built from the false branch.
    val thenEnds = pending
    pending = listOf(conditionInst)
    add(GoConditionBranchInstruction(condition, false))
    processElse(statement.elseStatement)
    // With no else, the false branch itself is among the ends that fall through.
    pending = thenEnds + pending
  }

  private fun processElse(elseStatement: GoElseStatement?) {
    if (elseStatement == null) return
    // An "else if" chains its condition from this false branch.
    elseStatement.ifStatement?.let { processIf(it) }
    elseStatement.block?.let { processBlock(it) }
  }

  private fun processFor(statement: GoForStatement) {
    val forClause = statement.forClause
    forClause?.initStatement?.let { processStatement(it) }
    // "for i := 0; i < n; i++" gives its clause condition, "for x < n" the bare expression, and
    // "for {}" neither.
    val condition = forClause?.condition ?: statement.expression
    val rangeClause = statement.rangeClause
    val head: InstructionBaseImpl = when {
      rangeClause != null -> add(GoRangeClauseInstruction(rangeClause))
      condition != null -> add(GoExpressionInstruction(condition))
      else -> add(GoInstruction(statement))
    }
    // An endless loop gets no branch instructions and leaves only through break.
    val branchPsi: PsiElement? = rangeClause ?: condition
    val loop = Loop(head)
    loops.addLast(loop)
    breakTargets.addLast(loop.breaks)
    if (branchPsi != null) add(GoConditionBranchInstruction(branchPsi, true))
    statement.block?.let { processBlock(it) }
    // Continues join the body's end, so they also run the post statement before jumping back.
    pending = pending + loop.continues
    forClause?.postStatement?.let { processStatement(it) }
    link(pending, head)
    loops.removeLast()
    breakTargets.removeLast()
    // The false branch is added to the list directly and linked only from the head, so nothing
    // still pending reaches it.
    pending = if (branchPsi != null) {
      val exitBranch = GoConditionBranchInstruction(branchPsi, false)
      instructions.add(exitBranch)
      head.addSucc(exitBranch)
      listOf(exitBranch) + loop.breaks
    }
    else loop.breaks
  }

  private fun processSwitch(statement: GoExprSwitchStatement) {
    statement.simpleStatement?.let { processStatement(it) }
    val tag = statement.expression
    val ends = mutableListOf<InstructionBaseImpl>()
    val switchBreaks = mutableListOf<InstructionBaseImpl>()
    // Breaks in case bodies bind to this switch, while a continue still reaches the enclosing
    // loop.
    breakTargets.addLast(switchBreaks)
    // The default body is held back and placed after all case tests, where the last false branch
    // leads.
    var defaultClause: com.selradex.psi.GoCaseClause? = null
    for (clause in statement.caseClauseList) {
      if (clause.isDefault) {
        defaultClause = clause
        continue
      }
      val bodyEntries = mutableListOf<InstructionBaseImpl>()
      for (caseExpression in clause.expressionList) {
        // Each case test's true branch enters the body, and its false branch becomes pending for
        // the next test; in "case 1, 2:" both true branches enter the same body.
        val caseInst = add(GoExpressionInstruction(caseExpression))
        bodyEntries += add(GoCaseBranchInstruction(caseExpression, tag, true))
        pending = listOf(caseInst)
        add(GoCaseBranchInstruction(caseExpression, tag, false))
      }
      // The last false branch is saved, the body is built from the true branches, and then the
      // saved branch resumes the chain of tests.
      val next = pending
      pending = bodyEntries
      clause.statementList.forEach { processStatement(it) }
      ends += pending
      pending = next
    }
    defaultClause?.statementList?.forEach { processStatement(it) }
    breakTargets.removeLast()
    // Flow after the switch comes from the case body ends, the default's end or the last false
    // branch, and every break.
    pending = ends + pending + switchBreaks
  }
}
