// Stand-in for the terminal plug-in API's argument DSL.
package org.jetbrains.plugins.terminal.block.completion.spec.dsl

import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.ShellArgumentSpec
import org.jetbrains.plugins.terminal.block.completion.spec.ShellRuntimeDataGenerator

class ShellArgumentContext internal constructor() {
  private var displayName: String? = null
  var isOptional: Boolean = false
  var isVariadic: Boolean = false
  private val generators = ArrayList<ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>>>()

  fun displayName(text: String) { displayName = text }

  fun suggestions(generator: ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>>) { generators.add(generator) }

  fun suggestions(content: suspend (ShellRuntimeContext) -> List<ShellCompletionSuggestion>) {
    generators.add(ShellRuntimeDataGenerator("suggestions", null, content, Unit))
  }

  internal fun build() = ShellArgumentSpec(displayName, isOptional, isVariadic, generators.toList())
}
