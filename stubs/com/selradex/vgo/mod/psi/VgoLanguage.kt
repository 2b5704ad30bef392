// Stand-in for the plug-in's go.mod language (Go parser and PSI stand-in).
package com.selradex.vgo.mod.psi

import com.intellij.lang.Language

class VgoLanguage private constructor() : Language("go.mod") {
  companion object {
    @JvmField
    val INSTANCE = VgoLanguage()
  }
}
