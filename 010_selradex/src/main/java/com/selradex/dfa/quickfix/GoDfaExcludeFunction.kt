package com.selradex.dfa.quickfix

import com.selradex.dfa.inspections.GoDfaErrorMayBeNotNilInspection
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoFile
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoNamedElement
import com.selradex.psi.impl.GoPsiImplUtil

/**
 * Adds the called function to the inspection's excluded functions, once. A call that resolves to
 * nothing is excluded by its text.
 */
internal fun excludeFunction(callExpr: GoCallExpr): (GoDfaErrorMayBeNotNilInspection) -> Unit {
  val name = qualifiedFunctionName(callExpr)
  return { inspection -> if (name !in inspection.excludedFunctions) inspection.excludedFunctions += name }
}

/** The called function as "package path.Name" or "package path.Receiver.Name", as excluded functions are held. */
internal fun qualifiedFunctionName(callExpr: GoCallExpr): String {
  val function = GoPsiImplUtil.resolveCall(callExpr) ?: return callExpr.expression.text
  val importPath = (function.containingFile as? GoFile)?.getImportPath(false)
  val receiver = (function as? GoMethodDeclaration)?.receiverType?.text?.removePrefix("*")
  val name = (function as? GoNamedElement)?.name ?: return callExpr.expression.text
  return listOfNotNull(importPath, receiver, name).joinToString(".")
}
