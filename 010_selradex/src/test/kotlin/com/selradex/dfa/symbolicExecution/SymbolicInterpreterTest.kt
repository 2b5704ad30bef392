/*
 * Tests inferDereferences and inferFunctionNilabilitySummary on a small IR function built with the
 * IR library's region builder. function always builds the same shape; only the kind of nil
 * comparison and any statements placed before it change. Statements are identified by the start
 * offset of their location, so the dereferences at 2 and 4 stand for the two branches. noCalls
 * fails on every method call, so each result has to come from the function body alone.
 */
package com.selradex.dfa.symbolicExecution

import com.selradex.dfa.translator.IrNilnessConstant
import com.selradex.psi.GoFile
import com.intellij.rml.dfa.attributes.Attribute
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrAssignmentStmt
import com.intellij.rml.dfa.ir.ast.IrComparisonCondition
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrEqualityKind
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrFunctionID
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr
import com.intellij.rml.dfa.ir.cfg.IrBoolExprProvider
import com.intellij.rml.dfa.ir.cfg.IrBoolExprTranslator
import com.intellij.rml.dfa.ir.cfg.IrCfgRegionBuilder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

class SymbolicInterpreterTest {
  /**
   * A GoFile proxy that throws on every method, so any lookup beyond the function body fails the
   * test.
   */
  private val noCalls = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GoFile::class.java)) { _, m, _ -> error("unexpected ${m.name}") } as GoFile
  /**
   * Each location spans a single offset, and its start is read back as the key in dereferences.
   */
  private fun loc(i: Int) = IrLocation("a.go", i, i + 1)
  /**
   * p is the only variable. It receives the call result and is then compared, dereferenced and
   * returned.
   */
  private val p = IrVarID(Attribute("p@1", "p"))
  private val pRef = IrVarRefExpr(p, loc(0))

  /** The condition is atomic: the IR library's translation turns it into its branches. */
  private val atoms = object : IrBoolExprProvider<IrCondition> {
    override fun getOperator(expr: IrCondition) = IrBoolExprProvider.Operator.ATOM
    override fun getOperands(expr: IrCondition) = emptyList<IrCondition>()
    override fun translateCondition(expr: IrCondition, builder: IrCfgRegionBuilder) = expr
  }

  /** func f() { p := g(); <init>; if p <kind> nil { deref p (2); return p (3) } deref p (4); return p (5) } */
  private fun function(kind: IrEqualityKind, vararg init: IrStatement): IrFunctionDecl {
    val builder = IrCfgRegionBuilder()
    // p starts as the result of g() with no arguments, a value whose nilability nothing in the
    // function settles.
    builder.addStaticCallStmt(p, IrFunctionID(Attribute("g")), listOf(), null, loc(0))
    // Extra statements sit between the call and the comparison, so they can overwrite p before the
    // test.
    init.forEach(builder::addStatement)
    val condition = IrComparisonCondition(pRef, IrNilnessConstant.Nil, kind, loc(1))
    // The translator runs the lambda once for each branch, and true is the branch where the
    // comparison holds.
    builder.addBoolExprGraph(IrBoolExprTranslator().translate(condition, atoms) { branch ->
      val at = if (branch) 2 else 4
      addDereferenceStmt(p, loc(at))
      addReturnStmt(pRef, loc(at + 1))
    })
    return IrFunctionDecl(IrFunctionID(Attribute("f")), listOf(), listOf(), false, false, builder.build(), loc(0))
  }

  private fun dereferences(decl: IrFunctionDecl) =
    inferDereferences(decl, noCalls).entries.associate { (stmt, nilability) -> stmt.location.offset1 to nilability.toString() }

  @Test
  fun `comparison with nil narrows a call result in each branch`() {
    // With p == nil, the true branch sees nil and the false branch sees not nil. NEQ swaps the
    // two.
    assertEquals(mapOf(2 to "{nilable, deps=∅}", 4 to "{notnil, deps=∅}"), dereferences(function(IrEqualityKind.EQ)))
    assertEquals(mapOf(2 to "{notnil, deps=∅}", 4 to "{nilable, deps=∅}"), dereferences(function(IrEqualityKind.NEQ)))
  }

  @Test
  fun `a branch that cannot hold is not interpreted`() {
    val assignNotNil = IrAssignmentStmt(p, IrNilnessConstant.NotNil, loc(0))
    // Once p is set to not nil, p == nil cannot hold, so only the dereference at 4 appears.
    assertEquals(mapOf(4 to "{notnil, deps=∅}"), dereferences(function(IrEqualityKind.EQ, assignNotNil)))
  }

  @Test
  fun `the summary joins the values of every reachable return`() {
    // Both returns are reachable, one nil and one not nil, and their join is nilable.
    assertEquals("{ return: {nilable, deps=∅} }", inferFunctionNilabilitySummary(function(IrEqualityKind.EQ), noCalls).toString())
    val assignNotNil = IrAssignmentStmt(p, IrNilnessConstant.NotNil, loc(0))
    // With the nil branch unreachable, only the not-nil return counts.
    assertEquals("{ return: {notnil, deps=∅} }", inferFunctionNilabilitySummary(function(IrEqualityKind.EQ, assignNotNil), noCalls).toString())
  }
}
