/*
 * Holds only a function's return nilability, printed as "{ return: ... }".
 */
package com.selradex.dfa.symbolicExecution

class GoFunctionNilabilitySummary(val returnNilability: GoValueNilability) {
    override fun toString(): String {
        return "{ return: $returnNilability }"
    }
}
