/*
 * Holds a mutable mapping from IR variables to sets of symbolic values, and supports joining
 * states and printing them in a stable order. merge builds a new State from both operands without
 * changing either one. copy gives a separate map, so later set calls on it don't change the
 * source's keys.
 */
package com.selradex.dfa.symbolicExecution

import com.selradex.dfa.translator.isTmpVar
import com.intellij.rml.dfa.ir.ast.IrVarID

class State private constructor(private val vars: MutableMap<IrVarID, SymbolicValues>) {
  constructor() : this(mutableMapOf<IrVarID, SymbolicValues>())

  operator fun get(varId: IrVarID): SymbolicValues? = vars[varId]

  operator fun set(varId: IrVarID, value: SymbolicValues) {
    vars[varId] = value
  }

  fun merge(other: State): State {
    // A variable present in only one state keeps its values as they are; a variable present in
    // both gets the two sets united.
    val newVars = merge(this.vars, other.vars) { s1, s2 -> s1.unite(s2) }.toMutableMap()
    return State(newVars)
  }

  fun copy(): State {
    return State(this.vars.toMutableMap())
  }

  /**
   * Sorts the restriction values and the whole set by their string form, so the output doesn't
   * depend on hash order.
   */
  private fun SymbolicValues.toStablePresentation(): String {
    return this.map {
      when (it) {
        is ConstantValue -> it
        is SymbolicExpressionWithRestriction -> {
          SymbolicExpressionWithRestriction(it.e, ConstantValueSet(it.restriction.values.toSortedSet(Comparator.comparing(ConstantValue::toString)), it.restriction.isFinite))
        }
      }
    }.toSortedSet(Comparator.comparing(Any::toString)).toString()
  }

  override fun toString(): String {
    // Temporary variables are left out of the printed form.
    val presentableVars = this.vars
      .filter { !it.key.isTmpVar }
      .mapValues { (_, v) -> v.toStablePresentation() }
      .toSortedMap(Comparator.comparing(IrVarID::toString))
    return "[$presentableVars]"
  }
}
