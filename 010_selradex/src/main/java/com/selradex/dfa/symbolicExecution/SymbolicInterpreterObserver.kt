/*
 * Two observer hooks taking a State and an IrStatement; both have empty default bodies, so an
 * implementer overrides only the hook it needs.
 */
package com.selradex.dfa.symbolicExecution

import com.intellij.rml.dfa.ir.ast.IrStatement

interface SymbolicInterpreterObserver {
    @Suppress("unused")
    fun beforeStatement(state: State, stmt: IrStatement) {}

    @Suppress("unused")
    fun afterStatement(state: State, stmt: IrStatement) {}
}
