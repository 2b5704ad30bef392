// Stand-in for the IDE platform's DocumentationResult: only the members the project calls.
package com.intellij.platform.backend.documentation

/** The documentation of a target: [Documentation] at once, or [AsyncDocumentation] computed later (null: none). */
sealed interface DocumentationResult {
  /** The documentation's HTML. */
  data class Documentation(val html: String) : DocumentationResult

  class AsyncDocumentation(val supplier: suspend () -> Documentation?) : DocumentationResult

  companion object {
    @JvmStatic
    fun documentation(html: String): Documentation = Documentation(html)

    @JvmStatic
    fun asyncDocumentation(supplier: suspend () -> Documentation?): DocumentationResult = AsyncDocumentation(supplier)
  }
}
