/*
 * SymbolicValue is a sealed class with no members, so its direct subclasses must be declared in
 * this package and module.
 */
package com.selradex.dfa.symbolicExecution

sealed class SymbolicValue {

}
