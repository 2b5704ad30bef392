/*
 * Exception type for internal failures of the Go data-flow analysis.
 */
package com.selradex.dfa

import com.intellij.rml.dfa.DfaInternalException

class GoDfaInternalException(message: String) : DfaInternalException(message)
