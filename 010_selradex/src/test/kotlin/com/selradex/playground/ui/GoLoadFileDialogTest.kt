/*
 * Checks retrieveUrl, which picks a playground link out of free text and returns it with an https
 * scheme, or an empty string when no link is found.
 */
package com.selradex.playground.ui

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class GoLoadFileDialogTest {
  @Test
  fun `retrieveUrl finds the playground link in the text and makes it https`() {
    // The id stops at the query string. Letters, digits, dash, underscore, dot and tilde are kept.
    assertEquals("https://go.dev/play/p/aB-9_x.~z", GoLoadFileDialog.retrieveUrl("see go.dev/play/p/aB-9_x.~z?v=gotip please"))
    assertEquals("https://go.dev/play/p/Q1", GoLoadFileDialog.retrieveUrl("http://go.dev/play/p/Q1"))
    // Another host, or a link with an empty id, yields the empty string.
    assertEquals("", GoLoadFileDialog.retrieveUrl("https://example.com/play/p/Q1"))
    assertEquals("", GoLoadFileDialog.retrieveUrl("go.dev/play/p/"))
  }
}
