// Stand-in for the IDE platform's common token types: only the members the project calls.
package com.intellij.psi

import com.intellij.lang.Language
import com.intellij.psi.tree.IElementType

object TokenType {
  @JvmField
  val WHITE_SPACE: IElementType = IElementType("WHITE_SPACE", Language.ANY)
}
