// Stand-in for the IDE platform's ParserDefinition: only the members the project calls.
package com.intellij.lang

import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiFile

interface ParserDefinition {
  fun createFile(viewProvider: FileViewProvider): PsiFile
}
