// Stand-in for the IDE data-flow IR library: keys of data attached to IR declarations.
package com.intellij.rml.dfa.ir

import com.intellij.openapi.util.Key
import com.intellij.rml.dfa.attributes.Attribute

object IrEnvironment {
  @JvmField
  val EXTRA_LOCATIONS_MAP = Key<Map<Attribute, IrLocation>>("IR_EXTRA_LOCATIONS_MAP")
}
