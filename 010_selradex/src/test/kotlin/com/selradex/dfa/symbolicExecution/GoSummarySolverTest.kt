/*
 * Tests GoSummarySolver, which resolves a value's nilability from the summaries of the calls it
 * depends on and substitutes call arguments for the summaries' parameters. The summaries map
 * serves as the whole provider, so looking up any name it lacks returns null. The tests cover
 * joining several results, unknown inputs, recursive and mutually recursive calls, and a call
 * missing an argument.
 */
package com.selradex.dfa.symbolicExecution

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.time.Duration

class GoSummarySolverTest {
  /**
   * Every id shares one path and a null receiver, so functions differ only by name.
   */
  private fun id(name: String) = GoFunctionSummaryId("/src/a.go", name, null)
  private fun v(local: GoNilability, vararg deps: GoValueNilabilityDependency) = GoValueNilability(local, deps.toList())
  private fun call(name: String, vararg args: GoValueNilability) =
    GoValueNilabilityDependency.Call(GoSimpleSummaryFunctionIdProducer(id(name)), args.toList())

  private val summaries = mapOf(
    id("newT") to GoFunctionNilabilitySummary(v(GoNilability.NotNil)),
    id("find") to GoFunctionNilabilitySummary(v(GoNilability.Nilable)),
    // identity(p0) returns its argument
    id("identity") to GoFunctionNilabilitySummary(v(GoNilability.NotNil, GoValueNilabilityDependency.Parameter(0))),
    // wrap(p0) returns identity(p0)
    id("wrap") to GoFunctionNilabilitySummary(v(GoNilability.NotNil, call("identity", v(GoNilability.NotNil, GoValueNilabilityDependency.Parameter(0))))),
    // rec() returns a new value or rec(); even() and odd() return each other
    id("rec") to GoFunctionNilabilitySummary(v(GoNilability.NotNil, call("rec"))),
    id("even") to GoFunctionNilabilitySummary(v(GoNilability.NotNil, call("odd"))),
    id("odd") to GoFunctionNilabilitySummary(v(GoNilability.Unknown, call("even"))),
  )
  /**
   * The provider answers from the map and returns null for absent names such as unknownFn.
   */
  private val solver = GoSummarySolver(object : GoFunctionSummaryProvider {
    override fun getSummary(id: GoFunctionSummaryId) = summaries[id]
  })

  @Test
  fun `joins summaries of calls with arguments substituted for parameters`() {
    assertEquals(GoNilability.NotNil, solver.infer(v(GoNilability.NotNil, call("newT"))))
    // The join keeps the worst case. newT is not nil but find is nilable, so the value is nilable.
    assertEquals(GoNilability.Nilable, solver.infer(v(GoNilability.NotNil, call("newT"), call("find"))))
    // wrap hands its parameter to identity, which returns parameter 0. The nilable argument passes
    // through two substitutions and reaches the result.
    assertEquals(GoNilability.Nilable, solver.infer(v(GoNilability.NotNil, call("wrap", v(GoNilability.Nilable)))))
    assertEquals(GoNilability.NotNil, solver.infer(v(GoNilability.NotNil, call("wrap", v(GoNilability.NotNil, call("newT"))))))
  }

  @Test
  fun `missing summaries and free parameters are unknown, below nilable`() {
    // A call with no summary resolves to unknown, which outranks not nil in the join.
    assertEquals(GoNilability.Unknown, solver.infer(v(GoNilability.NotNil, call("unknownFn"))))
    assertEquals(GoNilability.Unknown, solver.infer(v(GoNilability.NotNil, GoValueNilabilityDependency.Parameter(1))))
    // Unknown ranks below nilable, so a nilable local with a free parameter stays nilable.
    assertEquals(GoNilability.Nilable, solver.infer(v(GoNilability.Nilable, GoValueNilabilityDependency.Parameter(1))))
    // check is true here because find makes the value nilable. It is false for unknownFn, whose
    // result is only unknown.
    assertTrue(solver.check(v(GoNilability.Unknown, call("find")), GoNilability.Nilable))
    assertFalse(solver.check(v(GoNilability.NotNil, call("unknownFn")), GoNilability.Nilable))
  }

  @Test
  fun `recursive calls are resolved once`() {
    // The preemptive timeout turns endless recursion through rec or even and odd into a test
    // failure rather than a hang.
    assertTimeoutPreemptively(Duration.ofSeconds(10)) {
      // rec depends only on itself, so its cycle adds nothing to the not-nil local and the result
      // stays not nil.
      assertEquals(GoNilability.NotNil, solver.infer(v(GoNilability.NotNil, call("rec"))))
      // even calls odd, whose own local nilability is unknown, so the cycle resolves to unknown.
      assertEquals(GoNilability.Unknown, solver.infer(v(GoNilability.NotNil, call("even"))))
    }
  }

  @Test
  fun `a summary parameter without an argument is an error`() {
    // identity reads parameter 0, but this call passes no arguments, so there is nothing to
    // substitute and infer throws.
    assertThrows(IllegalArgumentException::class.java) { solver.infer(v(GoNilability.NotNil, call("identity"))) }
  }
}
