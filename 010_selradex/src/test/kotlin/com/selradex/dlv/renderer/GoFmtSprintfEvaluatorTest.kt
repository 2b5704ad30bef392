/*
 * Tests GoFmtSprintfEvaluator, which fills a format string's verbs from static values and from
 * expressions read off a receiver. eval runs it against the struct r and waits up to five seconds,
 * giving null when the format cannot be filled.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.protocol.DlvApi
import com.selradex.util.Value
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.util.concurrent.TimeUnit

class GoFmtSprintfEvaluatorTest {
  // r is a struct with a pointer field p to a value at 0x1000, and a field n = 255
  private val receiver = variable("r", 25, type = "main.R", children = arrayOf(
    variable("p", DlvApi.KIND_PTR, type = "*int", addr = 0x20, children = arrayOf(variable("", 2, "7", "int", 0x1000))),
    variable("n", 2, "255", "int", 0x28)))

  private fun eval(format: String, vararg args: GoFmtSprintfArgument, diagnostics: Boolean = false): String? =
    GoFmtSprintfEvaluator(format, args.toList(), diagnostics).eval(xValue(receiver), receiver).blockingGet(5, TimeUnit.SECONDS)

  private fun static(v: Any) = GoFmtSprintfArgumentStatic(Value(v))
  /**
   * Dynamic arguments are expression text rooted at r, and pointer requests the pointer's address
   * rather than its pointee.
   */
  private fun field(text: String, pointer: Boolean = false) = GoFmtSprintfArgumentDynamic(testProject, "r", text, false, pointer)

  @Test
  fun `verbs format static and receiver arguments in order`() {
    // r.n is 255, giving ff and FF. %b of 5 is 101, %p of r.p prints the pointee address 0x1000,
    // and %% prints a single percent sign.
    assertEquals("s=hi q=\"a\\\"b\" x=ff X=FF d=-42 f=3.500000 t=true b=101 p=0x1000 100%",
      eval("s=%s q=%q x=%x X=%X d=%d f=%f t=%t b=%b p=%p 100%%",
        static("hi"), static("a\"b"), field("r.n"), field("r.n"), static(-42L), static(3.5), static(true), static(5L), field("r.p", pointer = true)))
    // A negative %x keeps its sign, and a string or byte array prints each byte as two hex digits.
    assertEquals("-ff 4142 0aff", eval("%x %x %x", static(-255L), static("AB"), static(byteArrayOf(10, -1))))
    // Depth counts the accessors after r: p, x, y, z, w, v and u make 7.
    assertEquals(7, GoFmtSprintfEvaluator("%d", listOf(field("r.p.x.y.z.w.v.u")), false).getMaxDynamicArgumentAccessorsDepth())
  }

  @Test
  fun `a placeholder that cannot be formatted voids the result unless diagnostics are on`() {
    // Too few arguments, a width, or %v each turn the result into null.
    assertNull(eval("%d and %d", static(1L)))
    assertNull(eval("%5d", static(1L)))
    assertNull(eval("%v", static(1L)))
    // With diagnostics on, the unformattable %v is marked inline. take(6) compares only the start
    // of the text.
    assertEquals("1 %!%v", eval("%d %v", static(1L), static(2L), diagnostics = true).orEmpty().take(6))
  }
}
