/*
 * Lets a Set of SymbolicValue be turned into SymbolicValues by delegating to SymbolicValues.from.
 */
package com.selradex.dfa.symbolicExecution

fun Set<SymbolicValue>.toSymbolicValues(): SymbolicValues =
    SymbolicValues.from(this)
