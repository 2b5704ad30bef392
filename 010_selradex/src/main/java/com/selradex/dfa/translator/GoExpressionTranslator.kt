/*
 * Translates Go PSI expressions and conditions into the dataflow IR that an IrCfgRegionBuilder
 * assembles. translateCoreExpr maps an expression to an IrExpr. In Global mode it folds never-nil
 * forms to a nilness constant and emits a static call statement for each call it meets.
 * translateCoreCondition maps relational comparisons and bare boolean variables to IR conditions,
 * evaluating them up front when both sides are constants. simplifyStatement either builds a
 * true/false branch graph for a boolean expression or translates it directly, then hands the
 * result to a consumer on the builder.
 */
package com.selradex.dfa.translator

import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.GoDfaMode
import com.selradex.inspections.GoNilnessInspection
import com.selradex.psi.GoBuiltinCallExpr
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoConditionalExpr
import com.selradex.psi.GoExpression
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoUnaryExpr
import com.selradex.psi.impl.GoExpressionEvaluator
import com.selradex.psi.impl.GoExpressionUtil
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.util.GoStdlibUtil
import com.intellij.psi.PsiElement
import com.intellij.rml.dfa.DfaInternalException
import com.intellij.rml.dfa.ide.getLocation
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.getIrEmptyLocation
import com.intellij.rml.dfa.ir.ast.IrComparisonCondition
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrConstant
import com.intellij.rml.dfa.ir.ast.IrConstantCondition
import com.intellij.rml.dfa.ir.ast.IrConstantExpr
import com.intellij.rml.dfa.ir.ast.IrEqualityKind
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrFunctionID
import com.intellij.rml.dfa.ir.ast.IrIntConstant
import com.intellij.rml.dfa.ir.ast.IrNullExpr
import com.intellij.rml.dfa.ir.ast.IrUnknownExpr
import com.intellij.rml.dfa.ir.ast.IrUnsupportedCondition
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr
import com.intellij.rml.dfa.ir.cfg.IrBoolExprTranslator
import com.intellij.rml.dfa.ir.cfg.IrCfgRegionBuilder

internal fun translateCoreExpr(expr: GoExpression,
                               psi: GoPsiMapper,
                               builder: IrCfgRegionBuilder,
                               config: GoDfaConfig): IrExpr {
  // An expression that unwraps to nothing becomes IrUnknownExpr.
  val target = expr.unwrapParentheses() ?: return IrUnknownExpr

  // Evaluated up front but consulted only after the Global-mode and nil branches, so those take
  // precedence over a constant value.
  val constValue = target.evaluateExpression()

  return when {
    // This check precedes the call branch. In Global mode a call that isNeverNil accepts, such as
    // an error constructor, yields NotNil and adds no call statement.
    config.mode == GoDfaMode.Global && isNeverNil(target) -> IrNilnessConstant.NotNil
    config.mode == GoDfaMode.Global && expr is GoCallExpr -> {
      // Arguments are translated first, so statements added for nested calls reach the builder
      // before this call's statement. They stay there even when no function id is found below.
      val irArgs = expr.argumentList.expressionList.mapNotNull { translateCoreExpr(it, psi, builder, config) }
      val functionId: IrFunctionID = psi.getFunctionId(expr) ?: return IrUnknownExpr
      val tmpVar: IrVarID = psi.makeTmpVar()

      builder.addStaticCallStmt(tmpVar, functionId, irArgs, null, expr.getLocation())
      // The call's value is read back through the temporary variable the statement assigned.
      IrVarRefExpr(tmpVar, getIrEmptyLocation())
    }

    // A nil literal maps to IrNullExpr in Local mode and to the nilness constant in Global mode.
    GoExpressionUtil.isNil(target) -> {
      when (config.mode) {
        GoDfaMode.Local -> IrNullExpr
        GoDfaMode.Global -> IrNilnessConstant.Nil
      }
    }
    constValue != null -> makeConstExpr(constValue)
    else -> {
      // Any expression that does not resolve to a variable, parameter or receiver definition
      // becomes IrUnknownExpr.
      val refExpr: GoNamedElement? = target.getVariableOrParameterOrReceiverDefinition()
      val irRefExpr = refExpr?.let { psi.makeRefExpr(it) }
      irRefExpr ?: IrUnknownExpr
    }
  }
}

/**
 * Returns true for `&x` with an operand, for the builtin `new(...)`, and for calls that
 * GoStdlibUtil treats as error constructors. Every other expression returns false.
 */
internal fun isNeverNil(expr: GoExpression): Boolean = when {
  expr is GoUnaryExpr -> expr.operator?.text == "&" && expr.expression != null
  // The callee is unwrapped before its text is matched, so `(new)(T)` counts too. A missing callee
  // gives false.
  expr is GoBuiltinCallExpr && expr.isTrulyBuiltin -> expr.expression?.unwrapParentheses()?.textMatches("new") ?: false
  expr is GoCallExpr -> GoStdlibUtil.isErrorConstructor(expr)
  else -> false
}

internal fun translateCoreCondition(condition: GoExpression,
                                    psiMapper: GoPsiMapper,
                                    builder: IrCfgRegionBuilder,
                                    config: GoDfaConfig): IrCondition {
  val id = psiMapper.getLocation(condition)
  val value = GoExpressionEvaluator.evaluateExpression(condition)
  val constValue = value?.bool

  // A condition that evaluates to a boolean constant short-circuits before its structure is
  // inspected. For example, `1 < 2` becomes IrConstantCondition(true).
  if (constValue != null) return IrConstantCondition(constValue, id)

  return when (condition) {
    is GoConditionalExpr -> {
      // Only the six relational operators produce a kind. Any other operator leads to
      // IrUnsupportedCondition.
      val kind = when {
        condition.eq != null -> IrEqualityKind.EQ
        condition.notEq != null -> IrEqualityKind.NEQ
        condition.greater != null -> IrEqualityKind.GT
        condition.greaterOrEqual != null -> IrEqualityKind.GTEQ
        condition.less != null -> IrEqualityKind.LT
        condition.lessOrEqual != null -> IrEqualityKind.LTEQ
        else -> null
      }

      if (kind != null) {
        val left = condition.left
        // A comparison with no right operand cannot be translated and is reported as unsupported.
        val right = condition.right ?: return IrUnsupportedCondition(id)
        translateCoreCondition(left, right, kind, id, psiMapper, builder, config)
      }
      else {
        IrUnsupportedCondition(id)
      }
    }
    is GoReferenceExpression -> {
      // A bare reference such as `if ok` is rewritten as `ok == true`, but only when it resolves
      // to a variable or parameter of boolean type.
      val variable = GoNilnessInspection.tryCastToVariableOrParameterDefinition(condition.resolve())

      if (variable != null && GoTypeUtil.isBoolean(variable.getGoType(null), variable)) {
        createComparisonCondition(psiMapper.makeRefExpr(variable),
                                  IrConstant.makeBoolConst(true),
                                  variable.getVarType(),
                                  IrType.Boolean,
                                  IrEqualityKind.EQ,
                                  id)
      }
      else {
        IrUnsupportedCondition(id)
      }
    }
    else -> IrUnsupportedCondition(id)
  }
}

/**
 * Translates the left operand before the right one. In Global mode, call statements are therefore
 * emitted in that order.
 */
internal fun translateCoreCondition(left: GoExpression,
                                    right: GoExpression,
                                    kind: IrEqualityKind,
                                    loc: IrLocation,
                                    psiMapper: GoPsiMapper,
                                    builder: IrCfgRegionBuilder,
                                    config: GoDfaConfig): IrCondition {
  val leftExpr = translateCoreExpr(left, psiMapper, builder, config)
  val rightExpr = translateCoreExpr(right, psiMapper, builder, config)
  val leftType = left.getExprType()
  val rightType = right.getExprType()

  return createComparisonCondition(leftExpr, rightExpr, leftType, rightType, kind, loc)
}

/**
 * When both sides are constants, the condition is decided now. Otherwise EQ and NEQ are kept for
 * any operand types. Ordering kinds are kept only when both types are Integer or Boolean. For
 * example, `s < t` on strings is unsupported, while `s == t` stays a comparison.
 */
private fun createComparisonCondition(leftExpr: IrExpr,
                                      rightExpr: IrExpr,
                                      leftType: IrType,
                                      rightType: IrType,
                                      kind: IrEqualityKind,
                                      loc: IrLocation): IrCondition {
  return when {
    leftExpr is IrConstantExpr && rightExpr is IrConstantExpr -> evalCondition(leftExpr, rightExpr, kind, loc)
    !kind.isEqualityGroup() &&
    (!kind.isComparisonGroup() || !leftType.isAllowedInComparisons() || !rightType.isAllowedInComparisons()) -> {
      IrUnsupportedCondition(loc)
    }
    else -> IrComparisonCondition(leftExpr, rightExpr, kind, loc)
  }
}

/**
 * Equality compares the constants' attr values. Ordering is evaluated only between two int
 * constants: `3 <= 5` yields IrConstantCondition(true), and an int compared with a bool is
 * unsupported.
 */
private fun evalCondition(left: IrConstantExpr, right: IrConstantExpr, kind: IrEqualityKind, loc: IrLocation): IrCondition {
  val leftConst = left.const
  val rightConst = right.const

  if (kind.isEqualityGroup()) {
    return when (kind) {
      IrEqualityKind.EQ -> IrConstantCondition(leftConst.attr == rightConst.attr, loc)
      IrEqualityKind.NEQ -> IrConstantCondition(leftConst.attr != rightConst.attr, loc)
      else -> throw DfaInternalException("Comparison kind $kind have not to be in equality group")
    }
  }
  else if (kind.isComparisonGroup()) {
    if (leftConst is IrIntConstant && rightConst is IrIntConstant) {
      return when (kind) {
        IrEqualityKind.LT -> IrConstantCondition(leftConst.value < rightConst.value, loc)
        IrEqualityKind.LTEQ -> IrConstantCondition(leftConst.value <= rightConst.value, loc)
        IrEqualityKind.GT -> IrConstantCondition(leftConst.value > rightConst.value, loc)
        IrEqualityKind.GTEQ -> IrConstantCondition(leftConst.value >= rightConst.value, loc)
        else -> throw DfaInternalException("Comparison kind $kind have not to be in comparison group")
      }
    }
    else {
      return IrUnsupportedCondition(loc)
    }
  }

  // Reached only for kinds that are in neither the equality group nor the comparison group.
  return IrUnsupportedCondition(loc)
}

/**
 * Walks the element with GoExpressionVisitor, which emits into this builder. The recursive flag is
 * passed through unchanged.
 */
internal fun IrCfgRegionBuilder.processElement(element: PsiElement, psiMapper: GoPsiMapper, recursive: Boolean) {
  element.accept(GoExpressionVisitor(this, psiMapper, recursive))
}

internal fun IrCfgRegionBuilder.simplifyStatement(expr: GoExpression,
                                                  psiMapper: GoPsiMapper,
                                                  config: GoDfaConfig,
                                                  consumer: IrCfgRegionBuilder.(IrExpr) -> Unit) {
  // A non-constant boolean expression becomes a branch graph. The consumer then runs once per
  // branch end, receiving the constant true or false instead of the expression itself.
  if (GoTypeUtil.isBoolean(expr.getGoType(null), expr) && !expr.isConstantExpression()) {
    val bodyGraph = IrBoolExprTranslator().translate(
      expr,
      GoBoolExprProvider(config, psiMapper)
    ) { isTrueBranch -> consumer(IrConstant.makeBoolConst(isTrueBranch)) }
    addBoolExprGraph(bodyGraph)
  }
  else {
    // Sub-elements are processed before the whole expression is translated, and the consumer runs
    // exactly once.
    this.processElement(expr, psiMapper, true)
    consumer(translateCoreExpr(expr, psiMapper, this, config))
  }
}

/**
 * Only these two types may appear on either side of an ordering comparison.
 */
private fun IrType.isAllowedInComparisons(): Boolean = this in setOf(IrType.Integer, IrType.Boolean)
