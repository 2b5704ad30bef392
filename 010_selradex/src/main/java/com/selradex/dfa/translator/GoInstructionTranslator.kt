package com.selradex.dfa.translator

import com.selradex.controlflow.instructions.GoBranchInstructionBase
import com.selradex.controlflow.instructions.GoExpressionInstruction
import com.selradex.controlflow.instructions.GoInstruction
import com.selradex.controlflow.instructions.GoRangeClauseInstruction
import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.GoDfaMode
import com.selradex.dfa.symbolicExecution.GoDebugStateStatement
import com.selradex.psi.GoAssignmentStatement
import com.selradex.psi.GoExpression
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoPointerType
import com.selradex.psi.GoRangeClause
import com.selradex.psi.GoReturnStatement
import com.selradex.psi.GoShortVarDeclaration
import com.selradex.psi.GoVarDeclaration
import com.selradex.psi.GoVarDefinition
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.rml.dfa.ide.getLocation
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrNullExpr
import com.intellij.rml.dfa.ir.ast.IrUnknownExpr
import com.intellij.rml.dfa.ir.cfg.IrCfg
import com.intellij.rml.dfa.ir.cfg.IrCfgRegionBuilder

/**
 * Translates the element of one control-flow instruction into a region of IR statements.
 * Conditions and branches give empty regions: their jumps carry them.
 */
class GoInstructionTranslator(private val config: GoDfaConfig, private val psiMapper: GoPsiMapper) {
  fun translate(inst: GoInstruction): IrCfg {
    val builder = IrCfgRegionBuilder()
    when (inst) {
      is GoExpressionInstruction, is GoBranchInstructionBase -> Unit
      is GoRangeClauseInstruction -> (inst.psi as GoRangeClause).rangeExpression?.let { builder.processElement(it, psiMapper, true) }
      else -> builder.translateElement(inst.psi)
    }
    return builder.build()
  }

  private fun IrCfgRegionBuilder.translateElement(psi: PsiElement) {
    when (psi) {
      is PsiComment -> GoDebugStateStatement.fromComment(psi)?.let { addStatement(it) }
      is GoReturnStatement -> {
        val expressions = psi.expressionList
        // Only the first result is summarised; the others are evaluated for their dereferences.
        expressions.drop(1).forEach { processElement(it, psiMapper, true) }
        val first = expressions.firstOrNull() ?: return
        simplifyStatement(first, psiMapper, config) { addReturnStmt(it, psi.getLocation()) }
      }
      is GoAssignmentStatement -> assign(psi.leftHandExprList.expressionList.map { it to it.getVariableOrParameterOrReceiverDefinition() }, psi.expressionList, psi)
      is GoShortVarDeclaration -> assign(psi.varDefinitionList.map { null to it }, psi.rightExpressionsList, psi)
      is GoVarDeclaration -> psi.varSpecList.forEach { spec -> assign(spec.varDefinitionList.map { null to it }, spec.rightExpressionsList, spec) }
      else -> {
        processElement(psi, psiMapper, true)
        if (psi is GoExpression) translateCoreExpr(psi, psiMapper, this, config)
        else psi.children.filterIsInstance<GoExpression>().forEach { translateCoreExpr(it, psiMapper, this, config) }
      }
    }
  }

  /**
   * Pairs targets with values by position. A target that is no variable only has its dereferences
   * recorded; a variable declared without a value and of pointer type starts as nil. A compound assignment
   * such as `x += 1` leaves its target unknown.
   */
  private fun IrCfgRegionBuilder.assign(targets: List<Pair<GoExpression?, GoNamedElement?>>, values: List<GoExpression>, psi: PsiElement) {
    val compound = psi is GoAssignmentStatement && psi.assignOp.text != "="
    targets.forEachIndexed { index, (target, definition) ->
      target?.let { processElement(it, psiMapper, true) }
      val value = values.getOrNull(index)
      val varId = definition?.let { psiMapper.getVarID(it) }
      when {
        value != null && values.size == targets.size -> simplifyStatement(value, psiMapper, config) { irValue ->
          if (varId != null) addAssignmentStmt(varId, if (compound) IrUnknownExpr else irValue, psi.getLocation())
        }
        value == null && values.isEmpty() && varId != null && definition is GoVarDefinition && definition.getGoType(null) is GoPointerType ->
          addAssignmentStmt(varId, nilExpr(), psi.getLocation())
      }
    }
    // A multi-value right side such as `a, b := f()` is evaluated once, for its dereferences.
    if (values.size != targets.size) values.forEach { processElement(it, psiMapper, true) }
  }

  private fun nilExpr(): IrExpr = when (config.mode) {
    GoDfaMode.Local -> IrNullExpr
    GoDfaMode.Global -> IrNilnessConstant.Nil
  }
}
