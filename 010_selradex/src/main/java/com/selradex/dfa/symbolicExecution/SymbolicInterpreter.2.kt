package com.selradex.dfa.symbolicExecution

import com.selradex.dfa.translator.IrNilnessConstant
import com.selradex.psi.GoFile
import com.intellij.rml.dfa.ir.ast.IrBoolConstant
import com.intellij.rml.dfa.ir.ast.IrConstantExpr
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrIntConstant
import com.intellij.rml.dfa.ir.ast.IrReturnStmt
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrStringConstant
import com.intellij.rml.dfa.ir.ast.IrUnknownExpr
import com.intellij.rml.dfa.ir.ast.IrValueConstant
import com.intellij.rml.dfa.ir.ast.IrVarDereferenceStmt
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr

/**
 * Summarises the function's return nilability by uniting every value any reachable return
 * statement can produce.
 */
fun inferFunctionNilabilitySummary(func: IrFunctionDecl, file: GoFile): GoFunctionNilabilitySummary {
    val interpreter = SymbolicInterpreter()

    val returnValues = mutableMapOf<Any, SymbolicValues>()
    interpreter.subscribe(object : SymbolicInterpreterObserver {
        override fun beforeStatement(state: State, stmt: IrStatement) {
            if (stmt is IrReturnStmt) {
                val values = evalIrExpr(state, stmt.value)
                // Keyed by location, so a return visited several times accumulates its values
                // instead of losing earlier ones.
                val curValues = returnValues[stmt.location] ?: SymbolicValues.empty()
                returnValues[stmt.location] = curValues.unite(values)
            }
        }
    })

    interpreter.interpret(func)

    // With no return reached, this stays empty.
    val finalValues = returnValues.values.fold(SymbolicValues.empty()) { acc, x -> acc.unite(x) }
    return GoFunctionNilabilitySummary(
        finalValues.toValueNilability(file)
    )
}

fun inferDereferences(func: IrFunctionDecl, file: GoFile): Map<IrVarDereferenceStmt, GoValueNilability> {
    val interpreter = SymbolicInterpreter()

    val dereferences = mutableMapOf<IrVarDereferenceStmt, GoValueNilability>()
    interpreter.subscribe(object : SymbolicInterpreterObserver {
        override fun beforeStatement(state: State, stmt: IrStatement) {
            if (stmt is IrVarDereferenceStmt) {
                // A variable with no recorded state is skipped, so its dereference is absent from
                // the result.
                val values = state.get(stmt.variable) ?: return
                // If the statement is visited again, the later value replaces the earlier one.
                dereferences[stmt] = values.toValueNilability(file)
            }
        }
    })

    interpreter.interpret(func)
    return dereferences
}

/**
 * A universe restriction means nothing is known about the value's possible constants.
 */
private fun makeUnknownExpression(origin: String): SymbolicExpressionWithRestriction {
    return SymbolicExpressionWithRestriction(SymbolicExpression.Unknown(origin), ConstantValueSet.universe())
}

/**
 * Only bool and int constants convert; any other constant yields null.
 */
fun IrConstantExpr.toConstantValue(): ConstantValue? {
    when (val constant = const) {
        is IrBoolConstant -> return ConstantValue.Bool(constant.value)
        is IrIntConstant -> return ConstantValue.Integer(constant.value)
    }
    return null
}

fun evalIrExpr(
    state: State,
    expr: IrExpr,
): SymbolicValues = when (expr) {
    is IrNilnessConstant.Nil -> SymbolicValues.single(ConstantValue.Nilness.NIL)
    is IrNilnessConstant.NotNil -> SymbolicValues.single(ConstantValue.Nilness.NOT_NIL)
    is IrConstantExpr -> when (val const = expr.const) {
        is IrBoolConstant -> SymbolicValues.single(ConstantValue.Bool(const.value))
        is IrIntConstant -> SymbolicValues.single(ConstantValue.Integer(const.value))
        is IrStringConstant -> SymbolicValues.single(makeUnknownExpression("str/\"${const.value}\""))
        is IrValueConstant -> SymbolicValues.single(makeUnknownExpression("value/\"${const.value}\""))
    }
    is IrVarRefExpr -> state.get(expr.variable) ?: SymbolicValues.single(makeUnknownExpression("var/${expr.variable}"))
    IrUnknownExpr -> SymbolicValues.single(makeUnknownExpression(expr.toString()))
}

// Returns null as soon as some value is not a known integer constant.
private fun SymbolicValues.findMinConstInteger(): Long? {
    // On an empty set this stays Long.MAX_VALUE. For {3, 7} the result is 3.
    var curMin = Long.MAX_VALUE
    for (x in this) {
        val candidate = when (x) {
            is ConstantValue.Integer -> x.number
            is SymbolicExpressionWithRestriction -> {
                // An unbounded restriction has no smallest constant.
                if (!x.restriction.isFinite()) return null
                // A finite restriction {2, 5} contributes 2.
                x.restriction.values.toSymbolicValues().findMinConstInteger()
            }
            else -> null
        }
        curMin = candidate?.let { minOf(curMin, it) } ?: return null
    }
    return curMin
}

// Returns null as soon as some value is not a known integer constant.
private fun SymbolicValues.findMaxConstInteger(): Long? {
    // On an empty set this stays Long.MIN_VALUE. For {3, 7} the result is 7.
    var curMax = Long.MIN_VALUE
    for (x in this) {
        val candidate = when (x) {
            is ConstantValue.Integer -> x.number
            is SymbolicExpressionWithRestriction -> {
                if (!x.restriction.isFinite()) return null
                x.restriction.values.toSymbolicValues().findMaxConstInteger()
            }
            else -> null
        }
        curMax = candidate?.let { maxOf(curMax, it) } ?: return null
    }
    return curMax
}
