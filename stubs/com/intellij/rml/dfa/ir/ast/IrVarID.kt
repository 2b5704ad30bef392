// Stand-in for the IDE data-flow IR library: a variable, identified by its attribute.
package com.intellij.rml.dfa.ir.ast

import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.rml.dfa.attributes.Attribute

class IrVarID(val attr: Attribute) : UserDataHolderBase() {
  override fun equals(other: Any?): Boolean = other is IrVarID && other.attr == attr
  override fun hashCode(): Int = attr.hashCode()
  override fun toString(): String = attr.toString()
}
