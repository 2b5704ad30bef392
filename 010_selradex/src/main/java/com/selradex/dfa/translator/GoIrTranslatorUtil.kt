package com.selradex.dfa.translator

import com.selradex.inspections.GoNilnessInspection
import com.selradex.psi.GoExpression
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoParenthesesExpr
import com.selradex.psi.GoReceiver
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoType
import com.selradex.psi.GoVarDeclaration
import com.selradex.psi.impl.GoExpressionEvaluator
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.util.Value
import com.intellij.openapi.util.TextRange
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrConstant
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrUnknownExpr
import com.intellij.rml.dfa.ir.ast.IrVarDecl

fun toTextRange(location: IrLocation): TextRange = TextRange(location.offset1, location.offset2)

/** Null only for parentheses around nothing. */
fun GoExpression.unwrapParentheses(): GoExpression? {
  var e: GoExpression? = this
  while (e is GoParenthesesExpr) e = e.expression
  return e
}

fun GoExpression.evaluateExpression(): Value<*>? = GoExpressionEvaluator.evaluateExpression(this)

fun GoExpression.isConstantExpression(): Boolean = evaluateExpression() != null

/** Booleans and whole numbers become IR constants; any other constant is unknown. */
internal fun makeConstExpr(value: Value<*>): IrExpr {
  value.bool?.let { return IrConstant.makeBoolConst(it) }
  value.integer?.let { return IrConstant.makeIntConst(it) }
  return IrUnknownExpr
}

fun GoExpression.getExprType(): IrType = getGoType(null).toIrType(this)

fun GoNamedElement.getVarType(): IrType = getGoType(null).toIrType(this)

private fun GoType?.toIrType(context: com.intellij.psi.PsiElement): IrType = when {
  GoTypeUtil.isBoolean(this, context) -> IrType.Boolean
  GoTypeUtil.isIntegerType(this, context) -> IrType.Integer
  else -> IrType.Other
}

/** A plain (unqualified) reference to a local variable, a parameter or the receiver. */
fun GoExpression.getVariableOrParameterOrReceiverDefinition(): GoNamedElement? {
  val reference = unwrapParentheses() as? GoReferenceExpression ?: return null
  if (reference.qualifier != null) return null
  val target = reference.resolve()
  return target as? GoReceiver ?: GoNilnessInspection.tryCastToVariableOrParameterDefinition(target)
}

/** The var declaration that defines this element, if it is defined by one. */
val GoNamedElement.varDeclaration: GoVarDeclaration?
  get() = PsiTreeUtil.getParentOfType(this, GoVarDeclaration::class.java)

/** A var declaration at the top level of a file declares a package variable. */
val GoVarDeclaration.isGlobal: Boolean
  get() = parent is GoFile

/** One declaration per parameter, in the order of the call arguments; the receiver is not one. */
fun GoFunctionOrMethodDeclaration.getIrParamDecls(psiMapper: GoPsiMapper): List<IrVarDecl> =
  signature?.parameters?.parameterDeclarationList.orEmpty()
    .flatMap { it.paramDefinitionList }
    .map { IrVarDecl(psiMapper.getVarID(it), psiMapper.getLocation(it)) }
