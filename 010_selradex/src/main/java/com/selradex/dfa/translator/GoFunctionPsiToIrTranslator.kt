/*
 * Translates a Go function or method declaration into an IR function declaration for data-flow
 * analysis. It builds a control flow graph from the PSI and checks its shape. Each instruction
 * with more than one successor becomes a two-way condition; every other instruction becomes an
 * unconditional jump. Conditions become boolean expression graphs: a switch case comparison, a
 * plain boolean expression, or an opaque condition for range clauses. IrCfgMapper then joins those
 * jumps and the per-instruction IR fragments into the function body. A GoPsiMapper created for
 * each translation collects locations and uncontrolled variables, which are attached to the result
 * as user data.
 */
package com.selradex.dfa.translator

import com.selradex.controlflow.instructions.GoBranchInstructionBase
import com.selradex.controlflow.instructions.GoCaseBranchInstruction
import com.selradex.controlflow.instructions.GoExpressionInstruction
import com.selradex.controlflow.instructions.GoInstruction
import com.selradex.controlflow.instructions.GoRangeClauseInstruction
import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.GoDfaInternalException
import com.selradex.dfa.GoDfaMode
import com.selradex.dfa.getDefaultOptions
import com.selradex.psi.GoExpression
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.intellij.codeInsight.controlflow.ControlFlow
import com.intellij.codeInsight.controlflow.Instruction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.rml.dfa.ide.getLocation
import com.intellij.rml.dfa.ir.IrEnvironment
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.IrProjectFactory
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrEqualityKind
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrUnsupportedCondition
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.cfg.IrBoolExprGraph
import com.intellij.rml.dfa.ir.cfg.IrBoolExprTranslator
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock
import com.intellij.rml.dfa.ir.cfg.IrCfg
import com.intellij.rml.dfa.ir.cfg.IrCfgMapper
import com.intellij.rml.dfa.ir.cfg.IrCfgRegionBuilder
import com.intellij.rml.dfa.ir.cfg.IrConditionalJump

class GoFunctionPsiToIrTranslator(
  private val config: GoDfaConfig
) {

  /**
   * Runs translate, then the project's transformation stages, using options derived from config.
   * It returns null when translate rejects the function, and the require throws if the stages no
   * longer yield a function declaration.
   */
  fun translateAndPerformTransformStages(input: GoFunctionOrMethodDeclaration): IrFunctionDecl? {
    val decl = translate(input) ?: return null
    val irDecl = decl
    val options = config.getDefaultOptions()
    val processedIrDecl = IrProjectFactory.getInstance().performTransformations(irDecl, options)
    require(processedIrDecl is IrFunctionDecl)
    return processedIrDecl
  }

  fun translate(input: GoFunctionOrMethodDeclaration): IrFunctionDecl? {
    val psiMapper = GoPsiMapper()
    val instructionTranslator = GoInstructionTranslator(config, psiMapper)
    // Functions containing syntax errors are skipped before any control flow is built.
    if (PsiTreeUtil.hasErrorElements(input)) {
      return null
    }
    val controlFlow = GoDfaControlFlowBuilder(config.addDebugStateInstruction).getControlFlow(input)
    val instructions = controlFlow.instructions
    val enterInst = instructions.first()
    val exitInst = instructions.last()
    // The first and last instructions are synthetic enter and exit nodes with no PSI.
    // instructionToCfg relies on this to give them empty fragments.
    if (enterInst.element != null || exitInst.element != null) {
      throw GoDfaInternalException("Elements of the first and the last control flow instructions are expected to be null ")
    }

    // A warning plus null, not an exception, lets callers skip malformed functions without failing
    // the whole analysis.
    if (!isValidControlFlow(controlFlow, enterInst, exitInst)) {
      LOG.warn("Invalid control flow of function ${input.name}")
      return null
    }

    val conditionInstructions = mutableMapOf<Instruction, ConditionBranch>()
    for (inst in instructions) {
      val outgoingCount = inst.allSucc().size
      // Every instruction with more than one successor must be a two-way branch, so three or more
      // successors abort the translation.
      if (outgoingCount > 1) {
        if (outgoingCount != 2) {
          LOG.warn("Expected 2 outgoing condition instruction, but got $outgoingCount")
          return null
        }
        val outgoingInsts = inst.allSucc()
        // Only expression and range-clause instructions may branch. Any other branching kind
        // rejects the function.
        if (inst !is GoExpressionInstruction && inst !is GoRangeClauseInstruction) {
          LOG.warn("Instruction $inst is terminator, expected ${GoExpressionInstruction::class.java} or ${GoRangeClauseInstruction::class.java}")
          return null
        }

        // Branches are told apart by the isTrue flag, not by successor order. If both successors
        // carry the same flag, one lookup finds nothing and translation returns null.
        val trueBranch = outgoingInsts.firstOrNull { it is GoBranchInstructionBase && it.isTrue }
        val falseBranch = outgoingInsts.firstOrNull { it is GoBranchInstructionBase && !it.isTrue }
        if (trueBranch == null) {
          LOG.warn("There is no true branch of the conditional node $inst")
          return null
        }
        if (falseBranch == null) {
          LOG.warn("There is no false branch of the conditional node $inst")
          return null
        }
        require(inst is GoInstruction)
        conditionInstructions[inst] = ConditionBranch(trueBranch, falseBranch)
      }
    }
    // After the loop above, these instructions have at most one successor, so each gets one jump
    // entry. The exit instruction has none and gets no entry.
    val unconditionalInstructions: List<Instruction> = instructions.filter { it !in conditionInstructions }
    val jumps = mutableMapOf<Instruction, Any>()
    for (fromInst in unconditionalInstructions) {
      for (toInst in fromInst.allSucc()) {
        jumps[fromInst] = IrCfgMapper.UnconditionalJump(toInst)
      }
    }

    for ((inst, branches) in conditionInstructions) {
      inst as GoInstruction
      val (trueBranch, falseBranch) = branches
      val graph: IrBoolExprGraph = when (inst) {
        is GoExpressionInstruction -> {
          // A case-branch successor marks a switch case. Its condition holds the switch tag
          // expression, while this instruction's PSI is the case value.
          if (trueBranch is GoCaseBranchInstruction || falseBranch is GoCaseBranchInstruction) {
            val condition = if(trueBranch is GoCaseBranchInstruction) {
              trueBranch.condition
            }else {
              require(falseBranch is GoCaseBranchInstruction)
              falseBranch.condition
            }
            val switchExpr = condition
            val caseExpr = inst.psi as GoExpression
            simplifySwitchCaseCondition(psiMapper.getLocation(inst.psi), switchExpr, caseExpr, psiMapper)
          } else {
            val psi = inst.psi
            simplifyCondition(psi as GoExpression, psiMapper)
          }
        }
        is GoRangeClauseInstruction -> {
          val psi = inst.psi
          // Range clauses are not modelled, so the condition is unsupported and both outgoing
          // branches stay feasible.
          makeConditionalSubCfg(IrUnsupportedCondition(psiMapper.getLocation(psi)))
        }
        else -> continue
      }
      jumps[inst] = IrCfgMapper.ConditionalJump(trueBranch, falseBranch, graph)
    }
    // Local mode translates the body without parameter declarations; only Global mode maps the
    // function's parameters.
    val parameters = when (config.mode) {
      GoDfaMode.Local -> emptyList()
      GoDfaMode.Global -> input.getIrParamDecls(psiMapper)
    }
    // The lambda turns each instruction into its own IR fragment. The mapper links those fragments
    // using the jumps built above.
    val cfg = IrCfgMapper().map(instructions.toSet(), jumps, enterInst, exitInst) {
      instructionToCfg(enterInst, exitInst, instructionTranslator, it)
    }
    val functionDecl = IrFunctionDecl(
      functionId = GoPsiMapper.getFunctionID(input),
      params = parameters,
      typeParams = emptyList(),
      isSnapshot = false,
      isCapture = false,
      body = cfg,
      location = input.getLocation()
    )
    // Both maps are filled as a side effect of translating the body, so they are read only after
    // the CFG has been built.
    functionDecl.putUserData(UNCONTROLLED_VARS_KEY, psiMapper.uncontrolledVars)
    functionDecl.putUserData(IrEnvironment.EXTRA_LOCATIONS_MAP, psiMapper.extraLocations)
    return functionDecl
  }

  /**
   * Rejects a graph if any instruction other than enter or exit lacks a successor or a
   * predecessor. An unreachable node or a dead end both count.
   */
  private fun isValidControlFlow(
    controlFlow: ControlFlow,
    enter: Instruction,
    exit: Instruction
  ): Boolean {
    for (inst in controlFlow.instructions) {
      if (inst != enter && inst != exit && (inst.allSucc().isEmpty() || inst.allPred().isEmpty())) {
        return false
      }
    }
    return true
  }

  private fun simplifyCondition(condition: GoExpression, psiMapper: GoPsiMapper): IrBoolExprGraph =
    IrBoolExprTranslator().translate(condition, GoBoolExprProvider(config, psiMapper)) { }

  private fun simplifySwitchCaseCondition(
    conditionLoc: IrLocation,
    switchExpr: GoExpression?,
    caseExpr: GoExpression,
    psiMapper: GoPsiMapper,
  ): IrBoolExprGraph = if (switchExpr != null) {
    // A tagged switch case becomes an equality test between the switch tag and the case value. For
    // example, `switch x { case 3: }` tests `x == 3`.
    val condition = translateCoreCondition(
      left = switchExpr,
      right = caseExpr,
      kind = IrEqualityKind.EQ,
      loc = conditionLoc,
      psiMapper = psiMapper,
      builder = IrCfgRegionBuilder(),
      config = config
    )
    makeConditionalSubCfg(condition)
  } else {
    // A tagless switch has no tag, so each case expression is itself a boolean and is translated
    // like an if condition.
    simplifyCondition(caseExpr, psiMapper)
  }

  /**
   * Builds the smallest boolean graph: one block jumping on the condition to a true exit block or
   * a false exit block.
   */
  private fun makeConditionalSubCfg(condition: IrCondition): IrBoolExprGraph {
    val conditionBlock = IrCFGBlock.create()
    val trueBlock = IrCFGBlock.create()
    val falseBlock = IrCFGBlock.create()
    return IrBoolExprGraph(
      blocks = setOf(conditionBlock, trueBlock, falseBlock),
      edges = mapOf(conditionBlock to IrConditionalJump(condition, trueBlock, falseBlock)),
      entry = conditionBlock,
      exitTrue = trueBlock,
      exitFalse = falseBlock
    )
  }

  /**
   * Holds the successors chosen by their isTrue flags, so later steps don't depend on successor
   * order.
   */
  private data class ConditionBranch(val trueBranch: Instruction, val falseBranch: Instruction)

  companion object {
    val LOG: Logger = logger<GoFunctionPsiToIrTranslator>()

    val DEREFERENCE_KIND = Key<GoDereferenceKind>("DEREFERENCE_KIND")

    val PSI_ELEMENT_CLASS_KEY = Key<Class<PsiElement>>("ORIGIN_OBJECT_KEY")

    val UNCONTROLLED_VARS_KEY = Key<List<IrVarID>>("UNCONTROLLED_VARS_KEY")

    /**
     * Called once per instruction by IrCfgMapper. Any instruction besides enter and exit must be a
     * GoInstruction, or an internal exception is thrown.
     */
    private fun instructionToCfg(
      enterInst: Instruction,
      exitInst: Instruction,
      instructionTranslator: GoInstructionTranslator,
      inst: Instruction
    ): IrCfg {
      // Enter and exit have no PSI, so they map to empty fragments and serve only as the CFG's
      // entry and exit points.
      if (inst == enterInst || inst == exitInst) return IrCfgRegionBuilder.createEmpty()
      if (inst !is GoInstruction) throw GoDfaInternalException("$inst expected to be ${GoInstruction::class}")
      return instructionTranslator.translate(inst)
    }
  }

}
