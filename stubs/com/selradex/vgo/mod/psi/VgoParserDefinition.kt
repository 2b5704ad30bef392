// Stand-in for the plug-in's go.mod parser definition (Go parser and PSI stand-in).
package com.selradex.vgo.mod.psi

import com.intellij.lang.ParserDefinition
import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiFile

class VgoParserDefinition : ParserDefinition {
  override fun createFile(viewProvider: FileViewProvider): PsiFile = VgoFile(viewProvider)
}
