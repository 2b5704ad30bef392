/*
 * Set algebra over constant values that can hold both finite sets and complements, so "anything
 * but nil" fits in a small stored set. Union, subtraction and intersection each branch on the
 * finiteness of the two sets. Membership is derived from intersection.
 */
package com.selradex.dfa.symbolicExecution

// When isFinite is false, the set is the complement of values (everything except them).
data class ConstantValueSet(val values: Set<ConstantValue>, val isFinite: Boolean) {
  fun unite(other: ConstantValueSet): ConstantValueSet {
    return when {
      isFinite && other.isFinite -> ConstantValueSet(values + other.values, isFinite = true)
      // Complement ∪ complement: !A ∪ !B = !(A ∩ B). For example, !{nil} ∪ !{not_nil} = !{}, which
      // is the universe.
      !isFinite && !other.isFinite -> ConstantValueSet(values intersect other.values, isFinite = false)
      else -> {
        val finite = if (isFinite) this else other
        val infinite = if (!isFinite) this else other
        // Finite ∪ complement: A ∪ !B = !(B − A).
        ConstantValueSet(infinite.values - finite.values, isFinite = false)
      }
    }
  }

  fun subtract(other: ConstantValueSet): ConstantValueSet {
    return when {
      isFinite && other.isFinite -> ConstantValueSet(values - other.values, isFinite = true)
      // !A − !B = B − A, which is finite. For example, !{nil} − !{nil, not_nil} = {not_nil}.
      !isFinite && !other.isFinite -> ConstantValueSet(other.values - values, isFinite = true)
      // !A − B = !(A ∪ B); the remaining case, A − !B, equals A ∩ B.
      !isFinite && other.isFinite -> ConstantValueSet(values + other.values, isFinite = false)
      else -> ConstantValueSet(values intersect other.values, isFinite = true)
    }
  }

  fun intersect(other: ConstantValueSet): ConstantValueSet {
    return when {
      isFinite && other.isFinite -> ConstantValueSet(values intersect other.values, isFinite = true)
      // !A ∩ !B = !(A ∪ B).
      !isFinite && !other.isFinite -> ConstantValueSet(values + other.values, isFinite = false)
      else -> {
        val finite = if (isFinite) this else other
        val infinite = if (!isFinite) this else other
        // Finite ∩ complement: A ∩ !B = A − B, which is always finite.
        ConstantValueSet(finite.values - infinite.values, isFinite = true)
      }
    }
  }

  operator fun contains(value: ConstantValue): Boolean {
    // Example: !{nil} contains `NOT_NIL`, because {not_nil} − {nil} is non-empty.
    return (intersect(single(value))).isNotEmpty()
  }

  override fun toString(): String {
    // The universe prints as "{*}". Elements are sorted by their text so the output is stable.
    return if (isAnything()) "{*}"
    else {
      val dataStr = values
        .map { it.toString() }
        .sorted()
        .joinToString(", ", "{", "}")
      if (isFinite) dataStr else "!$dataStr"
    }
  }

  fun isAnything() = !isFinite && values.isEmpty()

  fun isEmpty() = isFinite && values.isEmpty()

  fun isNotEmpty() = !isEmpty()

  companion object {
    fun empty(): ConstantValueSet = ConstantValueSet(emptySet(), isFinite = true)

    fun single(value: ConstantValue): ConstantValueSet = ConstantValueSet(setOf(value), isFinite = true)

    fun universe(): ConstantValueSet = ConstantValueSet(emptySet(), isFinite = false)
  }
}
