/*
 * Checks package priority in completion, and that a variable's lookup element is shown in the
 * automatic popup.
 */
package com.selradex.completion

import com.selradex.psi.GoVarDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

class GoCompletionUtilTest {
  @Test
  fun `package priority rises with each leading path segment shared with the current package and falls with each slash and dot`() {
    // The four cases fit 39, minus one per slash and dot, plus one per leading segment shared with
    // the current package: github.com/x/y against github.com/x/z gives 39 − 3 + 2 = 38.
    assertEquals(39, GoCompletionUtil.calculatePackagePriority("fmt", null))
    assertEquals(38, GoCompletionUtil.calculatePackagePriority("github.com/x/y", "github.com/x/z"))
    assertEquals(36, GoCompletionUtil.calculatePackagePriority("github.com/x/y", "example.org/x/y"))
    assertEquals(40, GoCompletionUtil.calculatePackagePriority("net/http", "net/http"))
  }

  @Test
  fun `a variable is offered in the automatic popup`() {
    // A proxy variable answering false to every boolean getter and null to everything else.
    val count = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GoVarDefinition::class.java)) { _, m, _ ->
      if (m.returnType == Boolean::class.javaPrimitiveType) false else null
    } as GoVarDefinition
    val options = GoLookupElementOptions().apply { lookupString = "count" }
    assertTrue(GoCompletionUtil.createVariableLikeLookupElement(count, options).isWorthShowingInAutoPopup())
  }
}
