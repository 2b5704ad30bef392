package com.selradex.inspections.fmtstring

import com.selradex.psi.GoExpression

object GoFmtStringUtil {
  /** The value of a constant string expression, such as the format of a Printf call. */
  @JvmStatic
  fun getStringValue(expression: GoExpression): String? = expression.value?.string
}
