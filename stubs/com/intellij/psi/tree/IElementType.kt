// Stand-in for the IDE platform's IElementType: only the members the project calls.
package com.intellij.psi.tree

import com.intellij.lang.Language

open class IElementType(val debugName: String, val language: Language?) {
  override fun toString(): String = debugName
}
