// Stand-in for the plug-in's go.mod element type (Go parser and PSI stand-in).
package com.selradex.vgo.mod.psi

import com.intellij.psi.tree.IElementType

open class VgoElementType(debugName: String) : IElementType(debugName, VgoLanguage.INSTANCE)
