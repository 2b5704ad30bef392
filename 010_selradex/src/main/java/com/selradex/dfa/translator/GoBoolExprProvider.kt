/*
 * Tells the IR control-flow builder how to split a Go boolean condition into AND, OR and NOT
 * nodes, and turns each leaf into an IrCondition. Both getOperator and getOperands look through
 * parentheses, so "(a && b)" splits like "a && b".
 */
package com.selradex.dfa.translator

import com.selradex.dfa.GoDfaConfig
import com.selradex.psi.GoAndExpr
import com.selradex.psi.GoExpression
import com.selradex.psi.GoOrExpr
import com.selradex.psi.GoUnaryExpr
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.cfg.IrBoolExprProvider
import com.intellij.rml.dfa.ir.cfg.IrBoolExprProvider.Operator
import com.intellij.rml.dfa.ir.cfg.IrCfgRegionBuilder

/** Splits Go conditions at &&, || and !; everything else is an atomic condition. */
internal class GoBoolExprProvider(private val config: GoDfaConfig, private val psiMapper: GoPsiMapper) : IrBoolExprProvider<GoExpression> {
  /**
   * An && or || node with no right operand, or a ! with no operand, counts as one atom, so
   * getOperands is never asked to split it.
   */
  override fun getOperator(expr: GoExpression): Operator = when (val e = expr.unwrapParentheses()) {
    is GoAndExpr -> if (e.right != null) Operator.AND else Operator.ATOM
    is GoOrExpr -> if (e.right != null) Operator.OR else Operator.ATOM
    is GoUnaryExpr -> if (e.not != null && e.expression != null) Operator.NOT else Operator.ATOM
    else -> Operator.ATOM
  }

  /**
   * Operands come in source order, left then right; atoms return none.
   */
  override fun getOperands(expr: GoExpression): List<GoExpression> = when (val e = expr.unwrapParentheses()) {
    is GoAndExpr -> listOf(e.left, e.right)
    is GoOrExpr -> listOf(e.left, e.right)
    is GoUnaryExpr -> listOf(e.expression)
    else -> emptyList()
  }

  override fun translateCondition(expr: GoExpression, builder: IrCfgRegionBuilder): IrCondition {
    // The leaf is first processed as an element with the mapper, so the statements this adds come
    // before the condition built next.
    builder.processElement(expr, psiMapper, true)
    return translateCoreCondition(expr, psiMapper, builder, config)
  }
}
