/*
 * Models a set of symbolic values, each either a constant or an expression paired with a
 * restriction of allowed constants. Instances come from the companion factories. from() merges
 * restrictions that belong to equal expressions, so each expression appears at most once.
 * intersect() and subtract() narrow the values against a ConstantValueSet. toConstantValueSet()
 * flattens everything into one ConstantValueSet.
 */
package com.selradex.dfa.symbolicExecution

import org.jetbrains.annotations.Contract

@JvmInline
value class SymbolicValues private constructor(private val values: Set<SymbolicValue>) : Set<SymbolicValue> {
    companion object {
        // Merges the restrictions of equal expressions into one entry and keeps the remaining values as they are
        @Contract(pure = true)
        private fun simplified(values: Set<SymbolicValue>): Set<SymbolicValue> {
            // Groups entries by expression and reduces each group pairwise, e.g. e with {1} and e
            // with {2} becomes e with {1, 2}.
            val simplifiedRestrictions = values
                .filterIsInstance<SymbolicExpressionWithRestriction>()
                .groupBy { it.e }
                .mapValues { (_, infos) ->
                    infos.reduce { a, b ->
                        SymbolicExpressionWithRestriction(
                            a.e,
                            a.restriction.unite(b.restriction)
                        )
                    }
                }
                .values

            // Constants are kept unchanged; the backing Set has already removed duplicate
            // constants.
            val constantValues = values
                .filter { it !is SymbolicExpressionWithRestriction }

            return simplifiedRestrictions union constantValues
        }

        fun empty(): SymbolicValues {
            // empty() and single() skip simplified(), because neither can hold two entries for the
            // same expression.
            return SymbolicValues(setOf())
        }

        fun single(value: SymbolicValue): SymbolicValues {
            return SymbolicValues(setOf(value))
        }

        fun from(values: Set<SymbolicValue>): SymbolicValues {
            return SymbolicValues(simplified(values.toSet()))
        }
    }

    override val size: Int get() = values.size

    override fun isEmpty(): Boolean = values.isEmpty()

    fun isNotEmpty(): Boolean = values.isNotEmpty()

    @Contract(pure = true)
    fun unite(other: SymbolicValues): SymbolicValues = (this.values + other.values).toSymbolicValues()

    @Contract(pure = true)
    infix fun intersect(constants: ConstantValueSet): SymbolicValues {
        // A constant survives only if it is in constants. An expression restricted to {1, 2},
        // intersected with {2, 3}, becomes restricted to {2}. Intersected with {5} it is dropped,
        // because its restriction would be empty.
        val result = values
            .mapNotNull { value ->
                when (value) {
                    is ConstantValue -> value.takeIf { it in constants }
                    is SymbolicExpressionWithRestriction -> value
                        .restriction
                        .intersect(constants)
                        .takeIf { it.isNotEmpty() }
                        ?.let { SymbolicExpressionWithRestriction(value.e, it) }
                }
            }
            .toSet()

        return result.toSymbolicValues()
    }

    @Contract(pure = true)
    fun subtract(value: ConstantValue): SymbolicValues {
        // every constant except the given one
        val valueComplement = ConstantValueSet(setOf(value), false)
        // Subtracting 3 removes the constant 3 and strips 3 from every restriction.
        return intersect(valueComplement)
    }

    @Contract(pure = true)
    fun toConstantValueSet(): ConstantValueSet {
        // Folding from empty means an empty instance yields an empty set, while each constant adds
        // itself as a singleton.
        return values
            .map {
                when (it) {
                    is ConstantValue -> ConstantValueSet(setOf(it), true)
                    is SymbolicExpressionWithRestriction -> it.restriction
                }
            }
            .fold(ConstantValueSet.empty()) { a, b -> a.unite(b) }
    }

    override fun iterator(): Iterator<SymbolicValue> {
        return values.iterator()
    }

    override fun containsAll(elements: Collection<SymbolicValue>): Boolean {
        return values.containsAll(elements)
    }

    override fun contains(element: SymbolicValue): Boolean {
        return values.contains(element)
    }

    @Contract(pure = true)
    override fun toString(): String = values
        .map { it.toString() }
        .sorted()
        .joinToString(prefix = "[", postfix = "]", separator = ", ")

}
