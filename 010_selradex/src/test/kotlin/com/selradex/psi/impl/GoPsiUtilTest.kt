/*
 * Tests how GoPsiUtil recognises build-tag, go:build and go:debug comment text given without the
 * leading slashes. It also tests how expected example output is extracted from a list of comment
 * lines.
 */
package com.selradex.psi.impl

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GoPsiUtilTest {
  @Test
  fun `build tags may follow the slashes after spaces, go directives may not, and a flag must end its word`() {
    assertTrue(GoPsiUtil.isBuildTagComment(" +build linux,amd64"))
    assertTrue(GoPsiUtil.isBuildTagComment("+build"))
    // +buildx is not the +build flag, because the flag must end its word.
    assertFalse(GoPsiUtil.isBuildTagComment("+buildx linux"))
    assertTrue(GoPsiUtil.isGoBuildDirective("go:build linux && !cgo"))
    // A leading space rules out go:build, although +build allows one.
    assertFalse(GoPsiUtil.isGoBuildDirective(" go:build linux"))
    // A tab after go:debug also ends the word.
    assertTrue(GoPsiUtil.isGoDebugDirective("go:debug\tpanicnil=1"))
    assertFalse(GoPsiUtil.isGoDebugDirective("go:debugger"))
  }

  @Test
  fun `example output drops the prefix of the first comment only and ends every line`() {
    // Later lines lose their slashes and leading spaces, and every line ends with a newline.
    assertEquals("1\n2\n", GoPsiUtil.getOutput(listOf("// Output: 1", "//   2")))
    // The first line's prefix, here preceded by "unordered" and in capitals, is dropped along with
    // the spaces after it. Later lines keep "Output:" as text.
    assertEquals("b\nOutput: a\n", GoPsiUtil.getOutput(listOf("// unordered OUTPUT:   b", "// Output: a")))
    // An empty output still yields one newline.
    assertEquals("\n", GoPsiUtil.getOutput(listOf("// Output:")))
  }
}
