package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdFileType

/** What the backend tells a client about one of its files (and, for small files, their [content]). */
class RdFileProperties(
  val name: String,
  val path: String,
  val length: Long,
  val isWritable: Boolean,
  val isValid: Boolean,
  val isSplitForbidden: Boolean,
  val fileType: RdFileType?,
  val content: ByteArray?,
) {
  override fun toString(): String = "RdFileProperties($path, length=$length, writable=$isWritable, valid=$isValid)"
}
