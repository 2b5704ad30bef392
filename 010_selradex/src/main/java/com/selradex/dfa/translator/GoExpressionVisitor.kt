package com.selradex.dfa.translator

import com.selradex.psi.GoExpression
import com.selradex.psi.GoFunctionLit
import com.selradex.psi.GoPointerType
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoUnaryExpr
import com.selradex.psi.GoVisitor
import com.intellij.psi.PsiElement
import com.intellij.rml.dfa.ir.cfg.IrCfgRegionBuilder

/**
 * Adds a dereference statement for every `*v` and every `v.f` with v a pointer variable, at the
 * location of v. Recursive visits go into nested expressions, but never into function literals,
 * which run at another time.
 */
internal class GoExpressionVisitor(
  private val builder: IrCfgRegionBuilder,
  private val psiMapper: GoPsiMapper,
  private val recursive: Boolean,
) : GoVisitor() {
  override fun visitUnaryExpr(o: GoUnaryExpr) {
    visitChildren(o)
    if (o.mul != null) o.expression?.let { addDereference(it, GoDereferenceKind.Indirection) }
  }

  override fun visitReferenceExpression(o: GoReferenceExpression) {
    visitChildren(o)
    val qualifier = o.qualifier ?: return
    if (qualifier.getGoType(null) is GoPointerType) addDereference(qualifier, GoDereferenceKind.FieldAccess)
  }

  override fun visitElement(element: PsiElement) {
    if (element !is GoFunctionLit) visitChildren(element)
  }

  private fun visitChildren(element: PsiElement) {
    if (recursive) element.acceptChildren(this)
  }

  private fun addDereference(operand: GoExpression, kind: GoDereferenceKind) {
    val definition = operand.getVariableOrParameterOrReceiverDefinition() ?: return
    val location = psiMapper.getLocation(operand)
    location.putUserData(GoFunctionPsiToIrTranslator.DEREFERENCE_KIND, kind)
    builder.addDereferenceStmt(psiMapper.getVarID(definition), location)
  }
}
