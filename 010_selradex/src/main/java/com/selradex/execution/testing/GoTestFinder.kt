package com.selradex.execution.testing

import com.intellij.psi.PsiFile

object GoTestFinder {
  /** Files the go tool builds only for tests: names ending in "_test.go". */
  @JvmStatic
  fun isTestFile(file: PsiFile?): Boolean = file != null && file.name.endsWith("_test.go")
}
