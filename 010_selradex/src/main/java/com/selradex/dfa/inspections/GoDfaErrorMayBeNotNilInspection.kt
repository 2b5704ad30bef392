package com.selradex.dfa.inspections

import com.selradex.inspections.core.GoInspectionBase
import com.selradex.inspections.core.GoProblemsHolder
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElementVisitor

/**
 * Holds the functions excluded from the error-may-be-not-nil analysis. The analysis itself is not
 * part of the sources, so the visitor reports nothing.
 */
class GoDfaErrorMayBeNotNilInspection : GoInspectionBase() {
  /** Functions as "package path.Name" or "package path.Receiver.Name". */
  val excludedFunctions: MutableList<String> = mutableListOf()

  override fun buildVisitor(holder: GoProblemsHolder, session: LocalInspectionToolSession): PsiElementVisitor =
    object : PsiElementVisitor() {}

  companion object {
    @JvmField
    val KEY: Key<GoDfaErrorMayBeNotNilInspection> = Key.create("GoDfaErrorMayBeNotNil")
  }
}
