package com.jetbrains.thinclient.fs

import com.intellij.openapi.fileTypes.FileType

/** The type of a host's file whose own type this client does not know. */
class ThinClientFileType private constructor() : FileType {
  override val name: String = "ThinClientFile"
  override val defaultExtension: String = ""

  companion object {
    @JvmField
    val INSTANCE: ThinClientFileType = ThinClientFileType()
  }
}
