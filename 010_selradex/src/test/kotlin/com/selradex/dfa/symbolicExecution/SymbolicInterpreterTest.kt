package com.selradex.dfa.symbolicExecution

import com.selradex.dfa.translator.IrNilnessConstant
import com.selradex.psi.GoFile
import com.intellij.rml.dfa.attributes.Attribute
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrAssignmentStmt
import com.intellij.rml.dfa.ir.ast.IrComparisonCondition
import com.intellij.rml.dfa.ir.ast.IrEqualityKind
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrFunctionID
import com.intellij.rml.dfa.ir.ast.IrRequirementStmt
import com.intellij.rml.dfa.ir.ast.IrReturnStmt
import com.intellij.rml.dfa.ir.ast.IrStaticCallStmt
import com.intellij.rml.dfa.ir.ast.IrVarDereferenceStmt
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock
import com.intellij.rml.dfa.ir.cfg.IrCfg
import com.intellij.rml.dfa.ir.cfg.IrConditionalJump
import com.intellij.rml.dfa.ir.cfg.IrUnconditionalJump
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

class SymbolicInterpreterTest {
  private val noCalls = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GoFile::class.java)) { _, m, _ -> error("unexpected ${m.name}") } as GoFile
  private fun loc(i: Int) = IrLocation("a.go", i, i + 1)
  private val p = IrVarID(Attribute("p@1", "p"))
  private val pRef = IrVarRefExpr(p, loc(0))

  /**
   * func f() { p := g(); <init>; if p <kind> nil { deref p (2); return p (3) } deref p (4); return p (5) },
   * with the facts of each branch as requirements.
   */
  private fun function(kind: IrEqualityKind, vararg init: com.intellij.rml.dfa.ir.ast.IrStatement): IrFunctionDecl {
    val entry = IrCFGBlock.create()
    entry.instructions += IrStaticCallStmt(p, IrFunctionID(Attribute("g")), listOf(), null, loc(0))
    entry.instructions += init
    val thenBlock = IrCFGBlock.create()
    val elseBlock = IrCFGBlock.create()
    val exit = IrCFGBlock.create()
    val condition = IrComparisonCondition(pRef, IrNilnessConstant.Nil, kind, loc(1))
    thenBlock.instructions += listOf(IrRequirementStmt(condition, loc(1)), IrVarDereferenceStmt(p, loc(2)), IrReturnStmt(pRef, loc(3)))
    elseBlock.instructions += listOf(IrRequirementStmt(condition.copy(kind = kind.invert()), loc(1)), IrVarDereferenceStmt(p, loc(4)), IrReturnStmt(pRef, loc(5)))
    val jumps = mapOf(
      entry to IrConditionalJump(condition, thenBlock, elseBlock),
      thenBlock to IrUnconditionalJump(exit),
      elseBlock to IrUnconditionalJump(exit),
    )
    val cfg = IrCfg(listOf(entry, thenBlock, elseBlock, exit), entry, exit, jumps)
    return IrFunctionDecl(IrFunctionID(Attribute("f")), listOf(), listOf(), false, false, cfg, loc(0))
  }

  private fun dereferences(decl: IrFunctionDecl) =
    inferDereferences(decl, noCalls).entries.associate { (stmt, nilability) -> stmt.location.offset1 to nilability.toString() }

  @Test
  fun `comparison with nil narrows a call result in each branch`() {
    assertEquals(mapOf(2 to "{nilable, deps=∅}", 4 to "{notnil, deps=∅}"), dereferences(function(IrEqualityKind.EQ)))
    assertEquals(mapOf(2 to "{notnil, deps=∅}", 4 to "{nilable, deps=∅}"), dereferences(function(IrEqualityKind.NEQ)))
  }

  @Test
  fun `a branch that cannot hold is not interpreted`() {
    val assignNotNil = IrAssignmentStmt(p, IrNilnessConstant.NotNil, loc(0))
    assertEquals(mapOf(4 to "{notnil, deps=∅}"), dereferences(function(IrEqualityKind.EQ, assignNotNil)))
  }

  @Test
  fun `the summary joins the values of every reachable return`() {
    assertEquals("{ return: {nilable, deps=∅} }", inferFunctionNilabilitySummary(function(IrEqualityKind.EQ), noCalls).toString())
    val assignNotNil = IrAssignmentStmt(p, IrNilnessConstant.NotNil, loc(0))
    assertEquals("{ return: {notnil, deps=∅} }", inferFunctionNilabilitySummary(function(IrEqualityKind.EQ, assignNotNil), noCalls).toString())
  }
}
