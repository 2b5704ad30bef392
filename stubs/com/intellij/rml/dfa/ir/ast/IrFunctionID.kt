// Stand-in for the IDE data-flow IR library: a function, identified by its attribute.
package com.intellij.rml.dfa.ir.ast

import com.intellij.rml.dfa.attributes.Attribute

data class IrFunctionID(val attr: Attribute) {
  override fun toString(): String = attr.toString()
}
