/*
 * Runs a forward symbolic interpretation over a Go function's IR control-flow graph, mapping each
 * variable to a set of symbolic values: integer and bool constants, nilness, parameters, call
 * results and unknowns, each carrying a restriction set. processFunctionDecl seeds the parameters,
 * and processBlock updates a copied state instruction by instruction, narrowing variables at
 * requirement statements. checkConditionSatisfiability answers whether a branch can be taken, and
 * returns true whenever the case is not modelled. Observers must be subscribed before interpret
 * runs; the two top-level functions use them to collect return values or dereferenced values and
 * turn them into nilness results for a GoFile. evalIrExpr is the shared expression evaluator for
 * all of these.
 */
package com.selradex.dfa.symbolicExecution

import com.selradex.dfa.translator.IrNilnessConstant
import com.selradex.dfa.translator.toTextRange
import com.selradex.psi.GoFile
import com.intellij.rml.dfa.ir.ast.IrAssignmentStmt
import com.intellij.rml.dfa.ir.ast.IrBoolConstant
import com.intellij.rml.dfa.ir.ast.IrComparisonCondition
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrConstantCondition
import com.intellij.rml.dfa.ir.ast.IrConstantExpr
import com.intellij.rml.dfa.ir.ast.IrCustomEvaluationCondition
import com.intellij.rml.dfa.ir.ast.IrEqualityKind
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrInstanceofCondition
import com.intellij.rml.dfa.ir.ast.IrIntConstant
import com.intellij.rml.dfa.ir.ast.IrRequirementStmt
import com.intellij.rml.dfa.ir.ast.IrReturnStmt
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrStaticCallStmt
import com.intellij.rml.dfa.ir.ast.IrStringConstant
import com.intellij.rml.dfa.ir.ast.IrUnknownExpr
import com.intellij.rml.dfa.ir.ast.IrUnsupportedCondition
import com.intellij.rml.dfa.ir.ast.IrValueConstant
import com.intellij.rml.dfa.ir.ast.IrVarDereferenceStmt
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock

/**
 * Supplies the State operations that ForwardInterpreterBase calls; the only state of its own is
 * the observer list.
 */
class SymbolicInterpreter : ForwardInterpreterBase<State>() {

    /**
     * Notified in subscription order, and only for statements interpreted after the observer
     * subscribed.
     */
    private val observers: MutableList<SymbolicInterpreterObserver> = arrayListOf()

    override fun makeInitState(): State {
        return State()
    }

    override fun merge(inState1: State, inState2: State): State {
        val mergedState = inState1.merge(inState2)
        log.debug { "Merging inState1 = $inState1, inState2 = $inState2 -> $mergedState" }
        return mergedState
    }

    /**
     * Each parameter becomes a Parameter symbol tagged with its position, e.g. index 1 for the
     * second parameter, and an unrestricted (universe) constant set, so nothing is assumed about
     * it until a requirement narrows it.
     */
    override fun processFunctionDecl(decl: IrFunctionDecl, inState: State): State {
        // Works on a copy so the incoming state object is left as the caller passed it.
        val outState = inState.copy()
        decl.parameters.forEachIndexed { index, parameterDecl ->
            val parameter = SymbolicExpression.Parameter(parameterDecl.name, index, parameterDecl.name.attr.prettyName)
            val expr = SymbolicExpressionWithRestriction(parameter, ConstantValueSet.universe())
            outState[parameterDecl.name] = SymbolicValues.single(expr)
        }
        return outState
    }

    override fun processBlock(block: IrCFGBlock, inState: State): State {
        val outState = inState.copy()
        block.instructions.forEach { inst ->
            notifyAllObservers { it.beforeStatement(outState, inst) }
            // The labelled run block lets any branch bail out with return@stmt while the
            // afterStatement notification and logging below still happen.
            run stmt@{ when (inst) {
                is IrAssignmentStmt -> {
                    val varId = inst.result
                    // Assignment replaces the variable's whole value set rather than adding to it.
                    val value = evalIrExpr(outState, inst.value)
                    outState[varId] = value
                }
                is IrRequirementStmt -> {
                    // Only comparison requirements narrow the state; every other requirement
                    // leaves it unchanged.
                    val condition = inst.condition as? IrComparisonCondition ?: return@stmt
                    // narrow the referenced variables' values by the required comparison
                    val (left, right, kind) = toNormalForm(condition)
                    when (kind) {
                        IrEqualityKind.EQ -> when {
                            left is IrVarRefExpr && right is IrVarRefExpr -> {
                                val lVal = evalIrExpr(outState, left)
                                val rVal = evalIrExpr(outState, right)
                                // Both writes use lVal and rVal evaluated before either
                                // assignment, so the right side is narrowed against the left's
                                // original values, not the already-narrowed ones.
                                outState[left.variable] = lVal.intersect(rVal.toConstantValueSet())
                                outState[right.variable] = rVal.intersect(lVal.toConstantValueSet())
                            }
                            left is IrVarRefExpr -> {
                                // A variable with no entry in the state is left alone here,
                                // whereas evalIrExpr would make up an unknown value for it.
                                val set = outState[left.variable] ?: return@stmt
                                val rVal = evalIrExpr(outState, right)
                                outState[left.variable] = set.intersect(rVal.toConstantValueSet())
                            }
                            // Mirrors the previous case with the constant on the left; two
                            // constants or other shapes leave the state unchanged.
                            left is IrConstantExpr && right is IrVarRefExpr -> {
                                val lVal = evalIrExpr(outState, left)
                                val set = outState[right.variable] ?: return@stmt
                                outState[right.variable] = set.intersect(lVal.toConstantValueSet())
                            }
                        }
                        // NEQ narrowing can only remove a single bool or integer constant from a
                        // variable's set; nil tests were already turned into EQ above.
                        IrEqualityKind.NEQ -> when {
                            left is IrVarRefExpr && right is IrConstantExpr -> {
                                val set = outState[left.variable] ?: return@stmt
                                // Strings and other constants have no ConstantValue form, so the
                                // statement is skipped.
                                val rVal = right.toConstantValue() ?: return@stmt
                                outState[left.variable] = set.subtract(rVal)
                            }
                            left is IrConstantExpr && right is IrVarRefExpr -> {
                                val lVal = left.toConstantValue() ?: return@stmt
                                val set = outState[right.variable] ?: return@stmt
                                outState[right.variable] = set.subtract(lVal)
                            }
                        }
                        else -> {}
                    }
                }
                is IrStaticCallStmt -> {
                    // A call whose result is not stored records nothing, and its arguments are not
                    // even evaluated.
                    val varId = inst.result ?: return@stmt
                    val args = inst.arguments.map { evalIrExpr(outState, it) }
                    // The call symbol is identified by the call's source text range and embeds the
                    // symbolic values of its arguments.
                    val call = SymbolicExpression.Call(toTextRange(inst.location), args, inst.callee.attr.prettyName)
                    val expr = SymbolicExpressionWithRestriction(call, ConstantValueSet.universe())
                    outState[varId] = SymbolicValues.single(expr)
                }
                is GoDebugStateStatement -> processDebugStateStatement(inst, outState)
            } }
            notifyAllObservers { it.afterStatement(outState, inst) }
            log.debug { "state after processing instruction ($inst): $outState" }
        }
        return outState
    }

    /**
     * Returns false only when the state proves the branch impossible; instanceof, unsupported and
     * custom conditions are always treated as possible.
     */
    override fun checkConditionSatisfiability(condition: IrCondition, branch: Boolean, state: State): Boolean {
        when (condition) {
            is IrConstantCondition -> return condition.branch == branch
            is IrInstanceofCondition, is IrUnsupportedCondition, is IrCustomEvaluationCondition -> return true
            is IrComparisonCondition -> {
                // For the false branch the inverted comparison kind is checked instead, so one set
                // of cases serves both branches.
                val effectiveEqualityKind = if (branch) condition.kind else condition.kind.invert()
                val result = when (effectiveEqualityKind) {
                    IrEqualityKind.EQ -> {
                        val lVal = evalIrExpr(state, condition.left)
                        val rVal = evalIrExpr(state, condition.right)
                        // Possible when the two sides share a value, e.g. left {1, 2} against
                        // right {2} overlap, so the branch stays reachable.
                        lVal.intersect(rVal.toConstantValueSet()).isNotEmpty()
                    }
                    IrEqualityKind.NEQ -> {
                        val left = condition.left
                        val right = condition.right
                        when {
                            left is IrVarRefExpr && right is IrConstantExpr -> {
                                // Impossible only when removing the constant leaves nothing, e.g.
                                // x in {3} with x != 3 yields an empty set, so the result is
                                // false.
                                val set = state[left.variable] ?: return true
                                val rVal = right.toConstantValue() ?: return true
                                set.subtract(rVal).isNotEmpty()
                            }
                            left is IrConstantExpr && right is IrVarRefExpr -> {
                                val lVal = left.toConstantValue() ?: return true
                                val set = state[right.variable] ?: return true
                                set.subtract(lVal).isNotEmpty()
                            }
                            else -> {
                                val lVal = evalIrExpr(state, condition.left)
                                val rVal = evalIrExpr(state, condition.right)
                                // For other shapes a direct comparison is made only when each side
                                // has exactly one value; equal singletons make NEQ impossible.
                                if (lVal.size == 1 && rVal.size == 1) lVal.single() != rVal.single()
                                else true
                            }
                        }
                    }
                    IrEqualityKind.LT -> {
                        val lVal = evalIrExpr(state, condition.left)
                        val rVal = evalIrExpr(state, condition.right)
                        // Possible if the smallest left value is below the largest right value,
                        // e.g. left {4, 7} against right {5} gives 4 < 5, true, while left {6, 7}
                        // gives false; any non-integer value returns true.
                        val minLeft = lVal.findMinConstInteger() ?: return true
                        val maxRight = rVal.findMaxConstInteger() ?: return true
                        minLeft < maxRight
                    }
                    IrEqualityKind.GT -> {
                        val lVal = evalIrExpr(state, condition.left)
                        val rVal = evalIrExpr(state, condition.right)
                        val maxLeft = lVal.findMaxConstInteger() ?: return true
                        val minRight = rVal.findMinConstInteger() ?: return true
                        maxLeft > minRight
                    }
                    IrEqualityKind.LTEQ -> {
                        val lVal = evalIrExpr(state, condition.left)
                        val rVal = evalIrExpr(state, condition.right)
                        val minLeft = lVal.findMinConstInteger() ?: return true
                        val maxRight = rVal.findMaxConstInteger() ?: return true
                        minLeft <= maxRight
                    }
                    IrEqualityKind.GTEQ -> {
                        val lVal = evalIrExpr(state, condition.left)
                        val rVal = evalIrExpr(state, condition.right)
                        val maxLeft = lVal.findMaxConstInteger() ?: return true
                        val minRight = rVal.findMinConstInteger() ?: return true
                        maxLeft >= minRight
                    }
                    // Float comparisons are not modelled and are always considered possible.
                    IrEqualityKind.FEQ -> true
                    IrEqualityKind.FNEQ -> true
                }
                // These are evaluated again only for the debug message; the result was already
                // fixed above.
                val leftValues = evalIrExpr(state, condition.left)
                val rightValues = evalIrExpr(state, condition.right)
                log.debug { "Satisfiable $condition/$branch[left=$leftValues, right=$rightValues, kind=${effectiveEqualityKind}, state=$state] = $result" }
                return result
            }
        }
    }

    /**
     * Only a NEQ with a nilness constant on one side is rewritten, keeping the location; if both
     * sides are nilness constants only the left one is inverted.
     */
    private fun toNormalForm(condition: IrComparisonCondition): IrComparisonCondition {
        if (condition.kind != IrEqualityKind.NEQ) return condition
        val left = condition.left
        val right = condition.right
        return when {
            left is IrNilnessConstant -> IrComparisonCondition(left.invert() as IrExpr, right, IrEqualityKind.EQ, condition.location)
            right is IrNilnessConstant -> IrComparisonCondition(left, right.invert() as IrExpr, IrEqualityKind.EQ, condition.location)
            else -> condition
        }
    }

    private fun notifyAllObservers(block: (SymbolicInterpreterObserver) -> Unit) {
        observers.forEach(block)
    }

    /**
     * Duplicates are not filtered, so an observer subscribed twice is called twice per event.
     */
    fun subscribe(observer: SymbolicInterpreterObserver) {
        observers.add(observer)
    }
}

/**
 * Records the values reaching each return statement just before it runs, then unites them over
 * every return to derive the function's nilability against the given file.
 */
fun inferFunctionNilabilitySummary(func: IrFunctionDecl, file: GoFile): GoFunctionNilabilitySummary {
    val interpreter = SymbolicInterpreter()

    // Keyed by return statement location, so repeated visits to the same return, e.g. after loops
    // or merges, unite their values instead of replacing them.
    val returnValues = mutableMapOf<Any, SymbolicValues>()
    interpreter.subscribe(object : SymbolicInterpreterObserver {
        override fun beforeStatement(state: State, stmt: IrStatement) {
            if (stmt is IrReturnStmt) {
                val values = evalIrExpr(state, stmt.value)
                val curValues = returnValues[stmt.location] ?: SymbolicValues.empty()
                returnValues[stmt.location] = curValues.unite(values)
            }
        }
    })

    interpreter.interpret(func)

    val finalValues = returnValues.values.fold(SymbolicValues.empty()) { acc, x -> acc.unite(x) }
    return GoFunctionNilabilitySummary(
        finalValues.toValueNilability(file)
    )
}

/**
 * Maps each dereference statement to the nilability of the dereferenced variable's values in the
 * state just before it; variables absent from the state get no entry, and a later visit of the
 * same statement replaces the earlier entry.
 */
fun inferDereferences(func: IrFunctionDecl, file: GoFile): Map<IrVarDereferenceStmt, GoValueNilability> {
    val interpreter = SymbolicInterpreter()

    val dereferences = mutableMapOf<IrVarDereferenceStmt, GoValueNilability>()
    interpreter.subscribe(object : SymbolicInterpreterObserver {
        override fun beforeStatement(state: State, stmt: IrStatement) {
            if (stmt is IrVarDereferenceStmt) {
                val values = state.get(stmt.variable) ?: return
                dereferences[stmt] = values.toValueNilability(file)
            }
        }
    })

    interpreter.interpret(func)
    return dereferences
}

/**
 * The origin string only labels where the unknown came from; its restriction is unrestricted.
 */
private fun makeUnknownExpression(origin: String): SymbolicExpressionWithRestriction {
    return SymbolicExpressionWithRestriction(SymbolicExpression.Unknown(origin), ConstantValueSet.universe())
}

/**
 * Only bool and integer constants have a ConstantValue form; null tells callers they cannot narrow
 * or must assume the condition is possible.
 */
fun IrConstantExpr.toConstantValue(): ConstantValue? {
    when (val constant = const) {
        is IrBoolConstant -> return ConstantValue.Bool(constant.value)
        is IrIntConstant -> return ConstantValue.Integer(constant.value)
        else -> {}
    }
    return null
}

/**
 * Constants become single concrete values, strings and other value constants become labelled
 * unknowns, and a variable missing from the state yields a fresh unknown that is not stored back
 * into the state.
 */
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
    // Matched by equality against the IrUnknownExpr object rather than by type.
    IrUnknownExpr -> SymbolicValues.single(makeUnknownExpression(expr.toString()))
}

// Returns null as soon as some value is not a known integer constant.
private fun SymbolicValues.findMinConstInteger(): Long? {
    // Starting at Long.MAX_VALUE means an empty set returns that value rather than null, so an LT
    // or LTEQ check with an empty left side is reported impossible unless the right side is also
    // at the extreme.
    var curMin = Long.MAX_VALUE
    for (x in this) {
        val candidate = when (x) {
            is ConstantValue.Integer -> x.number
            is SymbolicExpressionWithRestriction -> {
                if (!x.restriction.isFinite) return null
                // A restricted symbolic expression contributes the minimum of its finite
                // restriction set, e.g. {3, s restricted to {1, 9}} gives 1.
                x.restriction.values.toSymbolicValues().findMinConstInteger()
            }
            else -> null
        }
        // A null candidate, meaning a non-integer element or a nested set containing one, ends the
        // whole search with null.
        curMin = candidate?.let { minOf(curMin, it) } ?: return null
    }
    return curMin
}

// Returns null as soon as some value is not a known integer constant.
private fun SymbolicValues.findMaxConstInteger(): Long? {
    // Mirrors findMinConstInteger, starting at Long.MIN_VALUE so an empty set returns that value
    // rather than null.
    var curMax = Long.MIN_VALUE
    for (x in this) {
        val candidate = when (x) {
            is ConstantValue.Integer -> x.number
            is SymbolicExpressionWithRestriction -> {
                if (!x.restriction.isFinite) return null
                x.restriction.values.toSymbolicValues().findMaxConstInteger()
            }
            else -> null
        }
        // Any element without a known integer bound aborts with null, which the GT and GTEQ checks
        // treat as possible.
        curMax = candidate?.let { maxOf(curMax, it) } ?: return null
    }
    return curMax
}
