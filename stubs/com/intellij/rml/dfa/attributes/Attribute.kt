// Stand-in for the IDE data-flow IR library: identity of a variable or function, a key with an optional readable name.
package com.intellij.rml.dfa.attributes

data class Attribute(val key: String, val prettyName: String? = null) {
  override fun toString(): String = prettyName ?: key
}
