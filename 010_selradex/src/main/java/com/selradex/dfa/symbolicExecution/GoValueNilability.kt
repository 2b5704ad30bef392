/*
 * Holds a value's nilability as a known local part plus dependencies still to be resolved, and
 * renders it compactly for the solver's debug output.
 */
package com.selradex.dfa.symbolicExecution

data class GoValueNilability(
    val localNilability: GoNilability,
    val dependencies: List<GoValueNilabilityDependency>
) {
    override fun toString(): String {
        val local = when (localNilability) {
            GoNilability.Nilable -> "nilable"
            GoNilability.Unknown -> "unknown"
            GoNilability.NotNil -> "notnil"
        }

        val deps = dependencies.joinToString(", ")


        return buildString {
            append("{" + local)

            append(", deps=")

            // An empty dependency list is shown as ∅, giving e.g. {notnil, deps=∅}.
            if (deps.isNotEmpty()) {
                append(deps)
            } else {
                append("∅")
            }

            append("}")
        }
    }
}
