package com.selradex.codeInsight.imports

object GoImportPackageQuickFix {
  /** How the import shows beside a symbol that needs it: "(net/http)", or "(h net/http)" under an alias. */
  @JvmStatic
  fun getImportPresentation(goImport: GoImport): String =
    "(" + (goImport.alias?.let { "$it " } ?: "") + goImport.importPath + ")"
}
