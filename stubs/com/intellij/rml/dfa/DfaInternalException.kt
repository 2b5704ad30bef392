// Stand-in for the IDE data-flow IR library: internal error of the analysis.
package com.intellij.rml.dfa

open class DfaInternalException(message: String) : RuntimeException(message)
