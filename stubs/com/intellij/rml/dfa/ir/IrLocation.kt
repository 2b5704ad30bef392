// Stand-in for the IDE data-flow IR library: a source span that IR nodes point back to.
package com.intellij.rml.dfa.ir

import com.intellij.openapi.util.UserDataHolderBase

class IrLocation(val file: String?, val offset1: Int, val offset2: Int) : UserDataHolderBase() {
  override fun equals(other: Any?): Boolean =
    other is IrLocation && other.file == file && other.offset1 == offset1 && other.offset2 == offset2

  override fun hashCode(): Int = (file.hashCode() * 31 + offset1) * 31 + offset2

  override fun toString(): String = "${file ?: ""}[$offset1, $offset2]"
}
