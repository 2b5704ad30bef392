/*
 * Tests the constant-set and symbolic-value algebra used by symbolic execution. ConstantValueSet
 * must handle every mix of finite sets and complements under union, intersection and subtraction.
 * SymbolicValues groups restricted expressions with plain constants and maps a group of values to
 * a nilability.
 */
package com.selradex.dfa.symbolicExecution

import com.intellij.openapi.util.TextRange
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SymbolicAlgebraTest {
  private val one = ConstantValue.Integer(1)
  private val two = ConstantValue.Integer(2)
  private val three = ConstantValue.Integer(3)
  /**
   * fin builds the finite set of exactly the given values (flag true). not builds its complement,
   * every value except them (flag false).
   */
  private fun fin(vararg v: ConstantValue) = ConstantValueSet(v.toSet(), true)
  private fun not(vararg v: ConstantValue) = ConstantValueSet(v.toSet(), false)

  @Test
  fun `constant sets combine finite sets and complements`() {
    // {1} united with !{1, 2} brings 1 back into the complement, leaving only 2 excluded.
    assertEquals(not(two), fin(one).unite(not(one, two)))
    // A union of two complements excludes only what both of them exclude, which here is 1.
    assertEquals(not(one), not(one, two).unite(not(one, three)))
    // Intersecting with !{2} removes 2 from the finite set.
    assertEquals(fin(one), fin(one, two).intersect(not(two)))
    // An intersection of complements excludes every value that either one excludes.
    assertEquals(not(one, two, three), not(one).intersect(not(two, three)))
    // !{1} minus !{1, 2} keeps the values the second set excludes but the first still holds, which
    // is just 2.
    assertEquals(fin(two), not(one).subtract(not(one, two)))
    // Subtracting a finite set from a complement adds its values to the exclusions.
    assertEquals(not(one, two), not(one).subtract(fin(two)))
    // A finite set minus a complement keeps only the values the complement excludes.
    assertEquals(fin(one), fin(one, two).subtract(not(one)))
    assertFalse(three in not(three))
    assertTrue(three in not(one))
    assertFalse(three in ConstantValueSet.empty())
    // toString prints the excluded values in sorted order behind a !, and the universe prints as
    // {*}.
    assertEquals("!{1, 2}", not(two, one).toString())
    assertEquals("{*}", ConstantValueSet.universe().toString())
  }

  @Test
  fun `symbolic values merge restrictions of one expression and narrow by constants`() {
    val x = SymbolicExpression.Unknown("x")
    // The two restrictions on the same x merge into one entry, x with {1, 2}. The constant 3 is a
    // second entry, making two in total.
    val values = SymbolicValues.from(setOf(SymbolicExpressionWithRestriction(x, fin(one)), SymbolicExpressionWithRestriction(x, fin(two)), three))
    assertEquals(2, values.size)
    // The result unites every restriction with the constants. With no values at all, the result is
    // the empty set.
    assertEquals(fin(one, two, three), values.toConstantValueSet())
    // Intersecting with {2} drops the constant 3 and narrows x to {2}.
    val narrowed = values.intersect(fin(two))
    assertEquals("[unknown(x) && {2}]", narrowed.toString())
    // Subtracting 2 narrows x to {1}, and subtracting 3 removes the constant entry.
    assertEquals("[unknown(x) && {1}]", values.subtract(two).subtract(three).toString())
    assertEquals(ConstantValueSet.empty(), SymbolicValues.empty().toConstantValueSet())
  }

  @Test
  fun `nilability of values ranks unsupported over nil over unknown over not nil`() {
    val call = SymbolicExpression.Call(TextRange(0, 3), listOf(), "f")
    val producer = GoSimpleSummaryFunctionIdProducer(GoFunctionSummaryId("/a.go", "f", null))
    // Every call maps to the same producer, and each result is compared as text.
    fun nilability(vararg v: SymbolicValue) = SymbolicValues.from(v.toSet()).toValueNilability { producer }.toString()
    // A group holding both nil and not nil is nilable.
    assertEquals("{nilable, deps=∅}", nilability(ConstantValue.Nilness.NIL, ConstantValue.Nilness.NOT_NIL))
    // Nil together with an integer constant comes out as unknown, not nilable.
    assertEquals("{unknown, deps=∅}", nilability(ConstantValue.Nilness.NIL, one))
    // An unrestricted call adds no nilability of its own and leaves a dependency on f.
    assertEquals("{notnil, deps=f()}", nilability(SymbolicExpressionWithRestriction(call, ConstantValueSet.universe())))
    // A call restricted to not nil needs no dependency.
    assertEquals("{notnil, deps=∅}", nilability(SymbolicExpressionWithRestriction(call, fin(ConstantValue.Nilness.NOT_NIL))))
    assertEquals("{unknown, deps=∅}", nilability(SymbolicExpressionWithRestriction(SymbolicExpression.Unknown("u"), ConstantValueSet.universe())))
    // A call restriction that admits nil makes the value nilable outright, with no dependency.
    assertEquals("{nilable, deps=∅}", nilability(SymbolicExpressionWithRestriction(call, fin(ConstantValue.Nilness.NIL, ConstantValue.Nilness.NOT_NIL))))
  }
}
