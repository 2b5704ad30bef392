package com.selradex.inspections

import com.intellij.psi.util.PsiTreeUtil
import com.selradex.psi.GoArrayOrSliceType
import com.selradex.psi.GoKey
import com.selradex.psi.GoMapType
import com.selradex.psi.GoType
import com.selradex.psi.GoValue
import com.selradex.psi.impl.GoTypeUtil

object GoRedundantTypeDeclInCompositeLit {
  /**
   * Whether a value of a composite literal may drop its written type: in an array, slice or map literal, a value whose
   * type is identical to the element type (the key type for a map key: a value with no key before it) may; so may
   * &T{...} where that type is *T.
   */
  @JvmStatic
  fun canOmitDeclarationType(compositeLiteralType: GoType?, valueType: GoType?, value: GoValue): Boolean {
    if (compositeLiteralType == null || valueType == null) return false
    val expected = when (val underlying = compositeLiteralType.getUnderlyingType(value)) {
      is GoArrayOrSliceType -> underlying.type
      is GoMapType -> if (PsiTreeUtil.getPrevSiblingOfType(value, GoKey::class.java) == null) underlying.keyType else underlying.valueType
      else -> null
    }
    return expected != null && GoTypeUtil.identical(expected, valueType, false, value)
  }
}
