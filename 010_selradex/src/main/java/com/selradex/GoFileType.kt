package com.selradex

import com.intellij.openapi.fileTypes.LanguageFileType

/** Go source files (*.go). */
object GoFileType : LanguageFileType(GoLanguage.INSTANCE) {
  override val name: String get() = "Go"
  override val defaultExtension: String get() = "go"
  override val icon: javax.swing.Icon get() = GoIcons.ICON

  /** The same file type, for callers that name the instance. */
  val INSTANCE: GoFileType get() = this
}
