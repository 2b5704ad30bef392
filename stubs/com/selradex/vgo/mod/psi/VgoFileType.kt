// Stand-in for the plug-in's go.mod file type (Go parser and PSI stand-in).
package com.selradex.vgo.mod.psi

import com.intellij.openapi.fileTypes.LanguageFileType

class VgoFileType private constructor() : LanguageFileType(VgoLanguage.INSTANCE) {
  override val name: String get() = "go.mod"
  override val defaultExtension: String get() = "mod"

  companion object {
    @JvmField
    val INSTANCE = VgoFileType()
  }
}
