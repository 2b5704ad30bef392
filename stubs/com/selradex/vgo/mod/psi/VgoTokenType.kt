// Stand-in for the plug-in's go.mod token type (Go parser and PSI stand-in).
package com.selradex.vgo.mod.psi

import com.intellij.psi.tree.IElementType

class VgoTokenType(debugName: String) : IElementType(debugName, VgoLanguage.INSTANCE)
