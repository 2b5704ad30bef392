// Stand-in for the IDE platform's generated-parser support: only the members the project calls.
package com.intellij.lang.parser

import com.intellij.lang.Language
import com.intellij.psi.tree.IElementType

object GeneratedParserUtilBase {
  /** The node a generated parser wraps unexpected tokens in. */
  @JvmField
  val DUMMY_BLOCK: IElementType = IElementType("DUMMY_BLOCK", Language.ANY)
}
