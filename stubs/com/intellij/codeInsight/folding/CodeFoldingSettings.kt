// Stand-in for the IDE platform's folding options.
package com.intellij.codeInsight.folding

class CodeFoldingSettings {
  @JvmField var COLLAPSE_IMPORTS: Boolean = true

  companion object {
    private val INSTANCE = CodeFoldingSettings()
    @JvmStatic fun getInstance(): CodeFoldingSettings = INSTANCE
  }
}
