package com.selradex.util

import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionDeclaration
import com.selradex.psi.impl.GoPsiImplUtil

object GoStdlibUtil {
  /** A call of the function name declared in the standard package importPath. */
  @JvmStatic
  fun isStdLibCall(call: GoCallExpr, importPath: String, name: String): Boolean {
    val function = GoPsiImplUtil.resolveCall(call) as? GoFunctionDeclaration ?: return false
    val file = function.containingFile as? GoFile ?: return false
    return function.name == name && file.getImportPath(false) == importPath
  }

  /** errors.New and fmt.Errorf always return a non-nil error. */
  @JvmStatic
  fun isErrorConstructor(call: GoCallExpr): Boolean = isStdLibCall(call, "errors", "New") || isStdLibCall(call, "fmt", "Errorf")
}
