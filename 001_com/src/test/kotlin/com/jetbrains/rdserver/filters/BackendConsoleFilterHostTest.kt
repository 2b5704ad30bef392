/*
 * Starts a backend host, registers a console filter provider for the test, and has a joined guest
 * call the filter provider model's applyFilter over the protocol. The calls check which hyperlinks
 * and highlights come back for the guest's text. Firing the model's navigate with a returned link
 * must reach the filter's HyperlinkInfo, which completes a future. The registration is disposed in
 * finally so the extension does not outlive the test.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.FilterContext
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.FilterNavigationContext
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.BackendHost
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Color
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

class BackendConsoleFilterHostTest {
  private val warning = TextAttributesKey.createTextAttributesKey("TEST_CONSOLE_WARNING")
  /**
   * The same attributes object is stored in the global scheme under warning and returned by the
   * filter for WARN. The test expects the highlight to come back carrying the TEST_CONSOLE_WARNING
   * key.
   */
  private val warningAttributes = TextAttributes(foregroundColor = Color(200, 100, 0))

  /** Links "file:N" to a navigation it records, and colours the word WARN. */
  private class LinkFilter(val navigated: CompletableFuture<String>, val warningAttributes: TextAttributes) : Filter {
    override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
      // ResultItem offsets are absolute in the whole text, and entireLength ends at this line's
      // end. If the line is passed with its newline, "WARN see file:12 ODD\n" (21 characters)
      // after "start\n" gives entireLength 27 and lineStart 6. That puts "file:12" at 15..22.
      val lineStart = entireLength - line.length
      // match.range.last is inclusive, hence the +1 to get an exclusive end offset.
      val items = Regex("file:(\\d+)").findAll(line).map { match ->
        Filter.ResultItem(lineStart + match.range.first, lineStart + match.range.last + 1, HyperlinkInfo { navigated.complete(match.value) })
      } + Regex("WARN|ODD").findAll(line).map { match ->
        Filter.ResultItem(lineStart + match.range.first, lineStart + match.range.last + 1, null,
                          if (match.value == "WARN") warningAttributes else TextAttributes(foregroundColor = Color.PINK))
      }
      // Lines with no match, such as "start", yield null instead of an empty Result.
      return items.toList().takeIf { it.isNotEmpty() }?.let { Filter.Result(it) }
    }
  }

  @Test
  fun `a client's console text gets the IDE's links and highlights, and a clicked link navigates`(@TempDir dir: Path) {
    BackendHost.start()
    EditorColorsManager.getInstance().globalScheme.setAttributes(warning, warningAttributes)
    val navigated = CompletableFuture<String>()
    val registration = Disposer.newDisposable()
    ExtensionPointName<ConsoleFilterProvider>("com.intellij.consoleFilterProvider").registerExtension(object : ConsoleFilterProvider {
      override fun getDefaultFilters(project: Project) = arrayOf<Filter>(LinkFilter(navigated, warningAttributes))
    }, registration)
    try {
      val project = BackendHost.openProject(dir.resolve("p"))
      val guest = BackendHost.join(project, "guest")
      val model = guest.protocolModel.filterProviderModel
      // An empty block returns only after the UI events queued before it have run, so the binding
      // is in place before applyFilter is called.
      SwingUtilities.invokeAndWait {}  // the host binds to the model on the UI thread
      val text = "start\nWARN see file:12 ODD\n"

      // The timeout turns a call the host never answers into a failure after 10 seconds instead of
      // a hang.
      val result = runBlocking { withTimeout(10_000) { model.applyFilter.start(Lifetime.Eternal, FilterContext(text, FilterKind.Console)).await() } }
      val link = result.filterIsInstance<FilterHyperlinkModel>().single()
      assertEquals("file:12", text.substring(link.start, link.end))
      // ODD's pink attributes are stored in the scheme under no key, and only the WARN highlight
      // is expected back.
      val highlight = result.filterIsInstance<FilterHighlighterModel>().single()
      assertEquals("WARN", text.substring(highlight.start, highlight.end))
      assertEquals("TEST_CONSOLE_WARNING", highlight.key.externalName)
      // The link and the highlight must carry distinct ids.
      assertEquals(2, result.map { it.id }.distinct().size)

      // The same text sent with the StackTrace kind is expected to give an empty list, though the
      // filter's provider is registered as a console one.
      val stackTraceOnly = runBlocking { model.applyFilter.start(Lifetime.Eternal, FilterContext(text, FilterKind.StackTrace)).await() }
      assertEquals(emptyList<Any>(), stackTraceOnly)

      // The returned link model is sent back as is. The host's handling must reach the
      // HyperlinkInfo that completes navigated with the matched text.
      model.navigate.fire(FilterNavigationContext(text, FilterKind.Console, link))
      assertEquals("file:12", navigated.get(10, TimeUnit.SECONDS))
    }
    finally {
      // Disposing the parent disposable removes the registered provider again.
      Disposer.dispose(registration)
    }
  }
}
