package com.selradex.completion

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class GoCompletionUtilTest {
  @Test
  fun `package priority rises with each leading path segment shared with the current package and falls with each slash and dot`() {
    assertEquals(39, GoCompletionUtil.calculatePackagePriority("fmt", null))
    assertEquals(38, GoCompletionUtil.calculatePackagePriority("github.com/x/y", "github.com/x/z"))
    assertEquals(36, GoCompletionUtil.calculatePackagePriority("github.com/x/y", "example.org/x/y"))
    assertEquals(40, GoCompletionUtil.calculatePackagePriority("net/http", "net/http"))
  }
}
