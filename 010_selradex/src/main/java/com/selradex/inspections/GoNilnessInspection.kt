package com.selradex.inspections

import com.selradex.psi.GoParamDefinition
import com.selradex.psi.GoVarDefinition
import com.selradex.psi.GoNamedElement
import com.intellij.psi.PsiElement

object GoNilnessInspection {
  /** The element as a local variable or parameter definition, or null when it is neither. */
  @JvmStatic
  fun tryCastToVariableOrParameterDefinition(element: PsiElement?): GoNamedElement? = when (element) {
    is GoVarDefinition -> element
    is GoParamDefinition -> element
    else -> null
  }
}
