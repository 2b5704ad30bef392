/*
 * Checks that two dedicated renderers fall back to showing a variable's own value when they cannot
 * render it. Each waits up to five seconds for its asynchronous presentation.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.protocol.DlvApi
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.util.concurrent.TimeUnit

/** A dedicated renderer that can't render its value hands it to the default renderer. */
class DlvRendererFallbackTest {
  @Test
  fun `a request whose URL pointer has no pointee and a value whose String method can't be looked up show their own value`() {
    val request = variable("r", 25, "req", type = "net/http.Request", children = arrayOf(
      variable("Method", DlvApi.KIND_STRING, "GET", "string"), variable("URL", DlvApi.KIND_PTR, type = "*net/url.URL")))
    // The URL pointer has no children, so the request variable's own value text is shown.
    assertEquals("req", DlvHttpRequestRenderer().getPresentation(TestNode, xValue(request)).blockingGet(5, TimeUnit.SECONDS)!!.valueText())

    val n = xValue(variable("n", 2, "255", "main.N"))
    // N's String method cannot be looked up here, so the renderer given DEFAULT shows 255 as it
    // stands.
    val shown = DlvFmtSprintfValueRenderer(testProject, DlvValueRenderers.DEFAULT, n).getPresentation(TestNode, n).blockingGet(5, TimeUnit.SECONDS)
    assertEquals("255", shown!!.valueText())
  }
}
