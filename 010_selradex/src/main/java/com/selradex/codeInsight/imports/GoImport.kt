package com.selradex.codeInsight.imports

/** An import a completed symbol needs: the package's path and the name it is imported under (null for its own). */
data class GoImport(val importPath: String, val alias: String?)
