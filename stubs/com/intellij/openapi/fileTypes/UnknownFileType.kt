// Stand-in for the IDE platform's UnknownFileType: only the members the project calls.
package com.intellij.openapi.fileTypes

class UnknownFileType private constructor() : FileType {
  override val name: String get() = "UNKNOWN"
  override val defaultExtension: String get() = ""
  override val isBinary: Boolean get() = true

  companion object {
    @JvmField
    val INSTANCE = UnknownFileType()
  }
}
